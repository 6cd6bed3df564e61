/*
 * An ImageView that clips its drawing to a rectangle with 12-pixel rounded corners. onLayout
 * stores the view size, and onDraw builds a clip path from that size before the image draws. Until
 * the first layout both sizes are 0, so no clip is applied.
 */
package com.hj.app.galdaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    private float width;
    private float height;

    public RoundImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //API 18 以下使用软件绘制
        if (Build.VERSION.SDK_INT < 18){
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = 12;
        // Only clips when width is at least 12 and height is above 12. For a 100x80 view, the
        // straight edges run from 12 to 88 across and from 12 to 68 down, and each corner is a
        // quadratic curve whose control point is the corner itself.
        if (width >= size && height > size) {
            float widthF = width;
            float heightF = height;
            Path path = new Path();//圆角矩形裁剪路径
            path.moveTo(size, 0);
            path.lineTo(widthF - size, 0);
            path.quadTo(widthF, 0, widthF, size);
            path.lineTo(widthF, heightF - size);
            path.quadTo(widthF, heightF, widthF - size, heightF);
            path.lineTo(size, heightF);
            path.quadTo(0, heightF, 0, heightF - size);
            path.lineTo(0, size);
            path.quadTo(0, 0, size, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        width = getWidth();
        height = getHeight();
    }

}
