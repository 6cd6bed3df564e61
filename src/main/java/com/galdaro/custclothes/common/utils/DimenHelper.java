/*
 * Converts dp and sp values to pixels using the screen's display metrics.
 */
package com.galdaro.custclothes.common.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class DimenHelper {

    /**
     * dp转px
     */
    public static float dp2px(Context context, int dp) {
        // Returns a float; for example, 10 dp at density 2.0 gives 20.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * sp转px
     */
    public static int getDimensionPixel(Context context, int sp) {
        // The cast truncates, so 7 sp at a scale of 1.5 gives 10.5, which becomes 10 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
