/*
 * A Glide bitmap transformation that redraws each image onto a same-sized ARGB_8888 bitmap whose
 * corners are rounded by a radius given in dp. The constructor converts dp to pixels and stores
 * the result in a static field, so the most recently constructed instance sets the radius that
 * every instance draws with and reports in getId.
 */
package com.hj.app.galdaro.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角处理工具
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Radius in pixels; it stays 0 until a constructor runs.
     */
    private static float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        // Defaults to a 4 dp corner.
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int dp) {
        // Uses the system display density, not the given context; e.g. a density of 3.0 and 4 dp
        // give 12 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the output keeps the input bitmap's own size.
        return roundCorners(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    /**
     * 获取圆角图
     */
    private static Bitmap roundCorners(@NonNull BitmapPool pool, @NonNull Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Reuses a pooled bitmap of the same size when one is available, otherwise allocates a new
        // one.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills shapes with the source pixels. Drawing a rounded rectangle over the
        // full bounds therefore copies the image and leaves the corners transparent.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    public String getId() {
        // Appends the rounded pixel radius to the class name; e.g. a radius of 12.0 adds "12".
        return getClass().getName() + Math.round(radius);
    }

}
