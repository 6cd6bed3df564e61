/*
 * UI feedback operations that both base activities provide by passing each call to
 * PresentationLayerFuncHelper.
 */
package com.hj.app.galdaro.ui.base;

import android.app.Activity;
import android.view.View;

public interface PresentationLayerFunc {

    void showProgressDialog();

    void hideProgressDialog();

    void showSoftKeyboard(View view);

    void hideSoftKeyboard(Activity activity);

    void showToast(String msg);

    void showToast(int msg);
}
