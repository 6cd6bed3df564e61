/*
 * Measures a file or a whole directory tree in bytes. It reports the result either as text with an
 * automatically chosen unit or as a number in a unit the caller picks. Both public methods walk
 * the path the same way, summing regular-file lengths recursively, then hand the count to a
 * private formatter. Units step by 1024, and two decimals are kept.
 */
package com.hj.app.galdaro.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

/**
 * 获取文件大小的类
 */
public class FileSizeUtil {

    /**
     * 计量单位: B
     */
    public static final int UNIT_BYTE = 1;

    /**
     * 计量单位: KB
     */
    public static final int UNIT_KB = 2;

    /**
     * 计量单位: MB
     */
    public static final int UNIT_MB = 3;

    /**
     * 计量单位: GB
     */
    public static final int UNIT_GB = 4;

    /**
     * 转换文件大小,指定转换的类型
     *
     * @param fileSize
     * @param unit     计量单位： UNIT_BYTE, UNIT_KB, UNIT_MB, UNIT_GB
     * @return
     */
    private static double toUnitValue(long fileSize, int unit) {
        // Rounds to two decimals by formatting with #.00 and parsing the text back; e.g. 1 536
        // bytes in UNIT_KB gives 1.5, and 512 bytes formats as .50, which is read as 0.5. An
        // unknown unit leaves 0.
        double value = 0;
        DecimalFormat df = new DecimalFormat("#.00");
        switch (unit) {
            case UNIT_BYTE:
                value = Double.valueOf(df.format((double) fileSize));
                break;
            case UNIT_KB:
                value = Double.valueOf(df.format(fileSize / 1024d));
                break;
            case UNIT_MB:
                value = Double.valueOf(df.format(fileSize / 1048576d));
                break;
            case UNIT_GB:
                value = Double.valueOf(df.format(fileSize / 1073741824d));
                break;
        }

        return value;
    }

    /**
     * 转换文件大小
     *
     * @param fileSize 需要转换的文件大小
     * @return
     */
    private static String formatSize(long fileSize) {
        // Chooses the largest unit that keeps the value at least 1: 1 023 B stays 1023.00B, while
        // 1 536 B becomes 1.50KB. Only an exact zero gets the short 0B.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        if (fileSize == 0) {
            fileSizeString = "0B";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 获取文件大小文本
     *
     * @param path
     * @return
     */
    public static String getFileSizeText(String path) {
        File file = new File(path);
        long blockSize = 0;
        // blockSize is assigned only when the whole walk returns. An exception anywhere, such as
        // an unlistable directory, therefore leaves 0 and the text 0B.
        try {
            if (file.isDirectory()) {
                blockSize = getDirectorySize(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }

        return formatSize(blockSize);
    }

    /**
     * 获取文件大小的浮点数
     *
     * @param path
     * @param unit 计量单位： UNIT_BYTE, UNIT_KB, UNIT_MB, UNIT_GB
     * @return
     */
    public static double getFileSizeValue(String path, int unit) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectorySize(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }

        return toUnitValue(blockSize, unit);
    }

    /**
     * 取得文件大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    private static long getFileLength(File f) throws Exception {
        // The length is the stream's available() count after opening the file; try-with-resources
        // closes the stream even if reading fails.
        long size = 0;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                size = fis.available();
            }
        } else {
            // A missing file is counted as 0.
            Log.e("获取文件大小", "文件不存在!");
        }

        return size;
    }

    /**
     * 取得文件夹大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    private static long getDirectorySize(File f) throws Exception {
        long size = 0;
        // Recurses into subdirectories and adds every regular file's length; an empty directory
        // gives 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }
}
