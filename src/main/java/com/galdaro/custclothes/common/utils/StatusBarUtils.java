/*
 * Gives an activity a white status bar with dark icons.
 */
package com.galdaro.custclothes.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * 状态栏设置
 */
public class StatusBarUtils {

    /**
     * 白色状态栏，深色图标
     */
    public static void setStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        // The flag value is assigned rather than combined, so any other system UI flags already on
        // the decor view are cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
