/*
 * Shows input-check and network tips as toasts by forwarding a string resource or a text to
 * ToastUtil.
 */
package com.hj.app.galdaro.util;

import android.app.Activity;

/**
 * 输入检查与网络错误的提示
 */
public class TipUtil {

    public static void showTip(Activity activity, int resId) {
        ToastUtil.showToast(activity, resId);
    }

    public static void showTip(Activity activity, String tip) {
        ToastUtil.showToast(activity, tip);
    }
}
