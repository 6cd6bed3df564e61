/*
 * Keeps the attached view for subclasses and provides a toast helper and a name taken from the
 * runtime class.
 */
package com.hj.app.galdaro.biz;

import android.app.Activity;

import com.hj.app.galdaro.util.ToastUtil;

/**
 * Presenter base: holds the attached view; mvpView is null once detached.
 */
public class BasePresenter<V extends IMvpView> implements Presenter<V> {

    protected V mvpView;

    @Override
    public void attachView(V view) {
        this.mvpView = view;
    }

    @Override
    public void detachView(V view) {
        // The argument is ignored and any detach clears the view, so subclasses must check mvpView
        // for null before using it after asynchronous work.
        this.mvpView = null;
    }

    protected void showToast(Activity activity, String msg) {
        ToastUtil.showToast(activity, msg);
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
