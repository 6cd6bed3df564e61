/*
 * Adapts Glide to the photo picker's ImageEngine interface, so picker screens load stills, GIFs
 * and blocking bitmaps through Glide. One shared instance comes from getInstance, and no method
 * keeps per-call state, so each call acts only on its arguments.
 */
package com.galdaro.custclothes.common.view.imagelayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {
    private static GlideImageLoader instance = null;

    private GlideImageLoader(){}

    /**
     * Double-checked locking: the unlocked test skips the lock once the loader exists, and the
     * second test inside the lock stops two threads that both saw null from each creating one.
     */
    public static GlideImageLoader getInstance(){
        if(instance == null){
            synchronized (GlideImageLoader.class){
                if(instance == null){
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        // asBitmap decodes only the first frame, so an animated source is shown as a still image.
        Glide.with(context).asBitmap().load(uri).into(imageView);
    }

    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri source, int width, int height) throws Exception {
        // Blocks the calling thread until Glide decodes the source at width by height or fails; on
        // failure get throws, and that reaches the caller as the declared Exception.
        return Glide.with(context)
                .asBitmap()
                .load(source)
                .submit(width, height)
                .get();
    }

}
