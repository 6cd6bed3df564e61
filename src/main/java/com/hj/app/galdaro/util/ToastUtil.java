/*
 * Shows short or long toasts through one shared Toast, so a new message replaces the text of the
 * one already shown instead of queueing another. Every show method does nothing unless the
 * context's class name equals MyApplication.tag. The request-failed helpers pass a fixed message.
 */
package com.hj.app.galdaro.util;

import android.content.Context;
import android.widget.Toast;

import com.hj.app.galdaro.MyApplication;

/**
 * Toast提示框工具类
 */

public final class ToastUtil {

    /**
     * 解决提示不断弹Toast
     */
    private static Toast toast;

    /**
     * Only drops the reference; the next show call builds a fresh Toast with that call's duration
     * and context.
     */
    public static void cancelToast() {
        toast = null;
    }

    /**
     * 弹出提示框
     *
     * @param context 上下文
     * @param text    提示语
     */
    public static void showToast(Context context, String text) {
        if (MyApplication.tag.equals(context.getClass().getName())) {
            // Once the shared toast exists, later calls change only its text, so its length stays
            // the one chosen at creation; e.g. showLongToast after showToast still uses the short
            // time.
            if (toast == null) {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }

    /**
     * 弹出对应的请求失败提示信息， 可以避免每次弹出提示语不同
     *
     * @param context 上下文
     */
    public static void showRequestFailed(Context context) {
        showToast(context, "请求失败，请稍后再试");
    }

    /**
     * 弹出对应的请求失败提示信息， 可以避免每次弹出提示语不同
     *
     * @param context 上下文
     */
    public static void showRequestFailedLong(Context context) {
        showLongToast(context, "请求失败，请稍后再试");
    }

    /**
     * 弹出提示框
     *
     * @param context 上下文
     * @param resId   文本资源id
     */
    public static void showToast(Context context, int resId) {
        if (MyApplication.tag.equals(context.getClass().getName())) {
            if (toast == null) {
                toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            } else {
                toast.setText(resId);
            }
            toast.show();
        }
    }

    public static void showLongToast(Context context, int resId) {
        if (MyApplication.tag.equals(context.getClass().getName()))

        {
            if (toast == null) {
                toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
            } else {
                toast.setText(resId);
            }
            toast.show();
        }
    }

    /**
     * 弹出提示框
     *
     * @param context 上下文
     * @param text    提示语
     */
    public static void showLongToast(Context context, String text) {
        if (MyApplication.tag.equals(context.getClass().getName())) {
            if (toast == null) {
                toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }
}
