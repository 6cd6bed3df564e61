package com.hj.app.galdaro.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        // peekDecorView returns null before the window has a decor view; in that case there is no
        // token, so nothing is hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置布局监听
     *
     * @param root  root
     * @param focus view
     */
    public static void adjustForKeyboard(final View root, final View focus) {
        // The listener is never removed, so calling this twice on one root adds a second listener
        // that scrolls the same view again.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 当前布局
                Rect r = new Rect();
                // 获取目前窗口呈现的rectangle
                root.getWindowVisibleDisplayFrame(r);
                // 根据最外层布局得到当前布局与最外层的距离，这个距离就是键盘的高度，
                // 比较键盘的高度，可以间接的了解到键盘是否显示状态
                int heightDiff = root.getRootView().getHeight() - r.bottom;
                Log.i("tag", "最外层的高度" + root.getRootView().getHeight());
                // A gap over 100 px below the visible frame is taken as the keyboard being open;
                // smaller gaps such as a navigation bar count as closed.
                if (heightDiff > 100) {
                    // 如果键盘是显示状态，其实也就是点击输入框，那么这个时候还要得到输入框的位置
                    int[] location = new int[2];
                    // 拿到当前输入框的位置
                    focus.getLocationInWindow(location);
                    // 输入框到最顶层的距离，加上输入框的高度就是总高
                    int height = location[1] + focus.getHeight();
                    // How far the bottom of the focused view, before any shift, lies below the visible frame; e.g.
                    // view bottom 1500 and frame bottom 1200 scroll the root up 300 px. A negative
                    // value scrolls down.
                    int end = height - r.bottom + root.getScrollY();
                    // 滚过这段距离，let the root view do a scroll
                    root.scrollTo(0, end);
                } else {
                    // Keyboard closed: undo any earlier shift.
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * 切换键盘显示与否状态
     *
     * @param context
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // isActive only reports whether some view is the input target, so with no input target the
        // toggle is skipped.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
