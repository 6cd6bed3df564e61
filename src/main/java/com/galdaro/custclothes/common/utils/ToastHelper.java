/*
 * Shows toast messages through one shared Toast and writes each message to the debug log. The
 * first call builds the Toast from the application context, not the caller's context. Later calls
 * only swap the text, so the duration chosen when it was first built stays in effect. A null
 * context means nothing is shown or logged.
 */
package com.galdaro.custclothes.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个Toast对象显示提示内容，并记录日志
 */
public class ToastHelper {
    /**
     * Shared by both methods, so a new message replaces the one on screen rather than queueing
     * behind it.
     */
    private static Toast lastToast = null;

    /**
     * 显示长时间的toast
     *
     * @param context  调用到android的Context
     * @param toastMsg toast的内容
     */
    public static void showLongToast(Context context, String toastMsg) {
        if (context == null) {
            return;
        }

        if (null == lastToast) {
            lastToast = Toast.makeText(context.getApplicationContext(),
                    toastMsg, Toast.LENGTH_LONG);
        } else {
            lastToast.setText(toastMsg);
        }
        lastToast.show();
        LogUtils.logDebugTagged(context, toastMsg);
    }

    /**
     * 显示短时间的toast
     *
     * @param context  调用到android的Context
     * @param toastMsg toast的内容
     */
    public static void showShortToast(Context context, String toastMsg) {
        if (context == null) {
            return;
        }

        if (null == lastToast) {
            lastToast = Toast.makeText(context.getApplicationContext(),
                    toastMsg, Toast.LENGTH_SHORT);
        } else {
            lastToast.setText(toastMsg);
        }
        lastToast.show();
        LogUtils.logDebugTagged(context, toastMsg);
    }
}
