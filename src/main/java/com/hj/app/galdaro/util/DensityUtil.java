package com.hj.app.galdaro.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to px, and the screen size used to fit full-screen images.
 */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        // The added 0.5 rounds to the nearest pixel. For example, 3dp at density 1.5 gives 4.5 +
        // 0.5, which is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayOptions(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
