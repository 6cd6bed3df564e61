/*
 * Wraps Glide so callers can load an image address into an ImageView, using the context given at
 * construction.
 */
package com.hj.app.galdaro.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image address into an ImageView.
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void display(ImageView imageView, String url) {
        // Glide.with ties the request to the lifecycle of the given context when that context is
        // an Activity.
        Glide.with(context).load(url).into(imageView);
    }
}
