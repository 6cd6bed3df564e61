/*
 * Shows and hides the soft keyboard and detects its opening or closing from changes in the
 * window's visible height. A single instance, built in the static initializer, holds one listener
 * and the last height seen. registerListener attaches a global-layout observer to an activity's
 * decor view. On each layout pass the observer compares the visible-frame height with the stored
 * one and calls the listener when the height shrinks or grows by more than 300 pixels.
 */
package com.galdaro.custclothes.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 监听软键盘隐藏展现
 */
public class KeyboardUtils {
    /**
     * 判断软键盘是否可见监听类
     */
    private OnKeyboardListener listener;
    /**
     * Zero means no height has been recorded yet. This field is shared by every observer
     * registered through the one instance.
     */
    private int lastHeight = 0 ;
    private static KeyboardUtils INSTANCE;

    static {
        INSTANCE = new KeyboardUtils();
    }

    private KeyboardUtils() {
    }

    public interface OnKeyboardListener {
        // 键盘显示
        void onKeyboardShown(int height);

        // 键盘隐藏
        void onKeyboardHidden(int height);
    }

    public void setListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public static void hideKeyboard(Activity context) {
        if (context == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view has focus. The exception that follows is caught
            // and printed, so nothing is hidden in that case.
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static KeyboardUtils getInstance() {
        return INSTANCE;
    }

    public static void showKeyboard(Activity context,View view){
        if (context==null){
            return;
        }
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even without an explicit user action.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
    /**
     * 判断软键盘是否可见，软键盘可能被输入法遮挡
     *
     * @param listener OnKeyboardListener
     */
    public void registerListener(Activity context, final OnKeyboardListener listener) {
        // Replaces any earlier listener. Observers registered earlier also call this latest one,
        // because they all read the shared field.
        setListener(listener);
        final View decorView = context.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                //获取当前windowView的显示区域
                Rect rect=new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                //height表示当前可见区域的大小（键盘弹起后，当做区域会减小）
                int height=rect.height();
                // The first layout pass only records a baseline, so no callback fires until the
                // height changes after that.
                if (lastHeight==0) {
                    //初始化赋值
                    lastHeight=height;
                    return;
                }
                //比较上一次View的区域,变小了，认为键盘弹起，否则认为键盘收缩
                if (lastHeight - height > 300) {
                    // 键盘弹起
                    if (KeyboardUtils.this.listener != null) {
                        // Fires only when the height dropped by more than 300 pixels: a change
                        // from 1800 to 1100 reports shown with 700.
                        KeyboardUtils.this.listener.onKeyboardShown( lastHeight - height);
                    }
                }
                //键盘收缩
                if (height - lastHeight > 300) {
                    if (KeyboardUtils.this.listener != null) {
                        // A rise from 1100 to 1800 reports hidden with 700. Changes of 300 or less
                        // fire nothing and only update the baseline.
                        KeyboardUtils.this.listener.onKeyboardHidden(height - lastHeight);
                    }
                }
                // The baseline updates on every pass, so each comparison is against the previous
                // layout.
                lastHeight=height;
            }
        });
    }

}
