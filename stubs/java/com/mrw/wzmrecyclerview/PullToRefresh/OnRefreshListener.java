/** Stand-in for WZMRecyclerView's OnRefreshListener: told when the user pulls the list down to refresh it. */
package com.mrw.wzmrecyclerview.PullToRefresh;

public interface OnRefreshListener {
    void onStartRefreshing();
}
