/*
 * Reports whether external storage is mounted for reading and writing.
 */
package com.hj.app.galdaro.util;

import android.os.Environment;

public class SdCardUtil {

    // 外部存储是否已挂载可读写
    public static boolean isSdCardAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
