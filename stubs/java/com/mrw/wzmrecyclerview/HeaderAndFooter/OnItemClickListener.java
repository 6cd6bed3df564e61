/** Stand-in for WZMRecyclerView's OnItemClickListener: told the position, in the list's own adapter, of a tapped row. */
package com.mrw.wzmrecyclerview.HeaderAndFooter;

public interface OnItemClickListener {
    void OnItemClick(int position);
}
