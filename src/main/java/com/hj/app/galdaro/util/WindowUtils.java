/*
 * Toggles the activity window's full-screen flag, hiding or showing the status bar.
 */
package com.hj.app.galdaro.util;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtils {

    // 切换全屏(隐藏状态栏)与普通窗口
    public static void setWindowMode(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            // The flag stays until cleared, so a later call with false is needed to leave full
            // screen.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
