/*
 * Carries out the presentation operations for both base activities. String or int toasts go to
 * ToastUtil with the context given to the constructor. Hiding the keyboard goes to KeyboardUtil
 * for the activity passed in.
 */
package com.hj.app.galdaro.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.hj.app.galdaro.util.KeyboardUtil;
import com.hj.app.galdaro.util.ToastUtil;

public class PresentationLayerFuncHelper implements PresentationLayerFunc {
    /**
     * Set once by the constructor; both base activities pass themselves, so toasts are shown with
     * the activity as their context.
     */
    private Context context;

    public PresentationLayerFuncHelper(Context context) {
        this.context = context;
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void hideProgressDialog() {
    }

    @Override
    public void showSoftKeyboard(View view) {
    }

    @Override
    public void hideSoftKeyboard(Activity activity) {
        KeyboardUtil.hideKeyboard(activity);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showToast(int msg) {
        ToastUtil.showToast(context, msg);
    }
}
