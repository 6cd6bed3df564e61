package com.hj.app.galdaro.capabilities.cache;

import android.graphics.Bitmap;

/**
 * Receives the result of one image download: the bitmap on success, no data on failure.
 */
public interface ImageDownLoadCallBack {

    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}
