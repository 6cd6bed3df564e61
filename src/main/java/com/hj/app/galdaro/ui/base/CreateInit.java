/*
 * Setup steps that BaseActivity.onCreate runs in this declared order.
 */
package com.hj.app.galdaro.ui.base;

public interface CreateInit {

    void initData();

    void setHeader();

    void initViews();

    void initListeners();
}
