package com.hj.app.galdaro.view.gif;

import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows an animated GIF from an address, fitted to the screen, with no progress indicator.
 */
public class AlxGifNoProgressHelper {

    public static void displayImage(String url, GifImageView gifView, DisplayMetrics screen) {
        Glide.with(gifView.getContext()).asGif().load(url).override(screen.widthPixels, screen.heightPixels).into(gifView);
    }
}
