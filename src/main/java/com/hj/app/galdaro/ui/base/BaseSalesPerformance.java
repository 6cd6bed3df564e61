/*
 * Abstract BaseActivity that gives subclasses a protected pull-to-load list field and an empty
 * initViews step.
 */
package com.hj.app.galdaro.ui.base;

import android.os.Handler;

import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;

public abstract class BaseSalesPerformance extends BaseActivity {

    private Handler handler = new Handler();
    protected PullToLoadRecyclerView rcv;

    @Override
    public void initViews() {
    }
}
