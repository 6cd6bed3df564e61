/*
 * Draws the image drawable as a circle filling the smaller of the view's sides, anchored at the
 * top-left corner, by painting a circle with a BitmapShader. Bitmap and colour drawables are
 * turned into a bitmap first; any other drawable falls back to normal ImageView drawing. The
 * shader is kept in a field and rebuilt only when the bitmap differs from the last one drawn. The
 * scale and offset are recomputed on every draw.
 */
package com.galdaro.custclothes.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    private Paint paint;
    private Matrix matrix;
    private BitmapShader shader;
    private Bitmap lastBitmap;


    public CircleImageView(Context context,AttributeSet attr) {
        super(context, attr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();
    }
    /**
     * A BitmapDrawable gives back its own bitmap. A ColorDrawable is painted into a new bitmap the
     * size of its bounds. Other types give null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            Rect rect = drawable.getBounds();
            int width = rect.right - rect.left;
            int height = rect.bottom - rect.top;
            int color = ((ColorDrawable)drawable).getColor();

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            return bitmap;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = drawableToBitmap(getDrawable());
        if (null != bitmap) {
            float width = Math.min(getWidth(), getHeight());
            float radius = width / 2.0f;
            // Reuses the shader while the same bitmap is drawn and builds a new one when it
            // changes.
            if (null == shader || !bitmap.equals(lastBitmap)) {
                lastBitmap = bitmap;
                shader = new BitmapShader(lastBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            if (shader != null) {
                // The larger of the two scales is used on both axes and the bitmap is centered,
                // so a non-square bitmap is cropped rather than stretched.
                float scaleX = width / bitmap.getWidth();
                float scaleY = width / bitmap.getHeight();
                float scale = Math.max(scaleX, scaleY);
                matrix.setScale(scale, scale);
                // Example: a 100x200 view gives width 100. A 200x100 bitmap has scaleX 0.5 and
                // scaleY 1, so the scale is 1 and the offsets are -50 and 0, showing the middle
                // 100x100.
                matrix.postTranslate((width - bitmap.getWidth() * scale) / 2.0f,
                        (width - bitmap.getHeight() * scale) / 2.0f);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            // The centre at (radius, radius) places the circle at the top-left when the view is
            // not square.
            canvas.drawCircle(radius, radius, radius, paint);
        } else {
            super.onDraw(canvas);
        }
    }
}
