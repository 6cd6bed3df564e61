/*
 * Sums and clears the files under the app's internal and external cache directories.
 * calculateCacheSize walks both trees recursively and formats the byte total. clearCache deletes
 * everything below each directory bottom-up and keeps the two directories themselves.
 */
package com.hj.app.galdaro.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存(内部与外部缓存目录)的大小计算与清除
 */
public class CacheUtil {

    /**
     * 缓存大小, 如 "1.50MB"; 没有缓存时为 "0"
     */
    public static String calculateCacheSize(Context context) {
        // getExternalCacheDir can be null when external storage is unavailable; getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        if (size == 0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // Bytes are printed as a whole number. Higher units use binary steps with two decimals:
        // e.g. 1572864 bytes is 1572864/1048576 = 1.5, giving "1.50MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576d) + "MB";
        }
        return df.format(size / 1073741824d) + "GB";
    }

    /**
     * 清除缓存目录中的所有文件, 目录本身保留
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when access is denied; such a directory adds
        // nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before being deleted, because File.delete does not remove a
            // non-empty directory. The dir passed in from clearCache is itself never deleted.
            deleteContents(child);
            child.delete();
        }
    }
}
