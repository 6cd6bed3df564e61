/** Stand-in for WZMRecyclerView's OnLoadListener: told, with the number of rows shown, when the user reaches the end of the list. */
package com.mrw.wzmrecyclerview.PullToLoad;

public interface OnLoadListener {
    void onStartLoading(int itemCount);
}
