/*
 * Eagerly created singleton that clears Glide's memory cache on the calling thread and its disk
 * cache on a new background thread.
 */
package com.hj.app.galdaro.util;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.MyApplication;

/**
 * 图片缓存 (Glide 的内存缓存和磁盘缓存)
 */
public class ImageCacheManager {
    private static final ImageCacheManager instance = new ImageCacheManager();

    public static ImageCacheManager getInstance() {
        return instance;
    }

    // 内存缓存须在主线程清除, 磁盘缓存须在子线程清除
    public void clear() {
        final Glide glide = Glide.get(MyApplication.getInstance());
        glide.clearMemory();
        // Each call starts a new thread, and clear() returns before the disk cache is actually
        // emptied.
        new Thread(glide::clearDiskCache).start();
    }
}
