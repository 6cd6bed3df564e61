package com.hj.app.galdaro.ui.download;

import android.content.Context;

import java.io.File;

/**
 * Where downloads are saved: the app's own download folder, created on demand.
 */
public class FileUtils {

    public static String getSaveFilePathDirectory(Context context) {
        File dir = context.getExternalFilesDir("download");
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // used then.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
