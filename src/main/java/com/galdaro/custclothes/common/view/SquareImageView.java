/*
 * Image view that passes its width constraint as the height constraint too.
 */
package com.galdaro.custclothes.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 高度等于宽度的图片
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured against the same spec as the width, which makes the view as tall
        // as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
