/** Stand-in for WZMRecyclerView's WZMLinearLayoutManager: a LinearLayoutManager made from its orientation alone. */
package com.mrw.wzmrecyclerview.LayoutManager;

import androidx.recyclerview.widget.LinearLayoutManager;

public class WZMLinearLayoutManager extends LinearLayoutManager {

    public WZMLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}
