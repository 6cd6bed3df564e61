/*
 * Inflates a layout and shows it as a dialog's content at a fixed share of the screen width.
 */
package com.galdaro.custclothes.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义布局对话框
 */
public class DialogHelper {

    public static View inflate2(Context context, int layoutId) {
        // No parent is passed, so the root's layout_ attributes are ignored and showDialog sets
        // the size instead.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 以 view 为内容显示对话框，宽度占满屏幕的 80%
     */
    public static void showDialog(Context context, Dialog dialog, View view) {
        dialog.setContentView(view);
        // For example, a 1080-pixel-wide screen gives 864; the height follows the content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
