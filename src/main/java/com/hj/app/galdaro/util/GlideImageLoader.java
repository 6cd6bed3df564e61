/*
 * Adapts the EasyPhotos ImageEngine interface to Glide, so the photo picker can load thumbnails,
 * GIFs and bitmaps through one shared loader. getInstance hands out that single instance, and each
 * method builds a fresh Glide request bound to the Context it receives.
 */
package com.hj.app.galdaro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {
    private static GlideImageLoader instance;

    private GlideImageLoader() {
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock covers two threads
     * that both passed the first check, so the second one does not build another instance.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri uri, int width, int heigh) throws Exception {
        // Blocks the calling thread until Glide has decoded the image at the requested width and
        // height. A failed load surfaces as the exception from get(), which the throws clause
        // passes to the caller, so this must run off the main thread.
        return Glide.with(context).asBitmap()
                .load(uri)
                .submit(width, heigh)
                .get();
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        // Decodes the uri as an animated GIF and fades it in over whatever drawable the view
        // already shows.
        Glide.with(context).asGif().load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context).load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        // asBitmap decodes a single still frame, so a GIF appears without animation, and this
        // method applies no cross-fade.
        Glide.with(context).asBitmap()
                .load(uri)
                .into(imageView);
    }
}
