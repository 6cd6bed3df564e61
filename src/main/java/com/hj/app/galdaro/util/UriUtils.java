/*
 * Turns a file or content Uri into a readable file path for uploads. File Uris return their path
 * directly. For content Uris, it first asks the provider for a readable DATA path. Otherwise it
 * copies the stream into the cache directory under the display name or a timestamped name.
 * Failures return an empty string rather than throwing.
 */
package com.hj.app.galdaro.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * 由 Uri 得到文件路径: file:// 直接取路径; content:// 先查媒体库的文件路径, 查不到时把内容复制到
     * 缓存目录, 返回副本路径. 失败返回空字符串
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Fallback name, "upload_" plus the current time in milliseconds, used when the provider
        // gives no usable display name.
        String name = "upload_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The DATA path is returned only if this app can read that file; otherwise the
                // content is copied.
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) {
                    // getName keeps only the last path segment, and empty, "." and ".." are
                    // refused, so the copy is written directly inside the cache directory.
                    String base = new File(cursor.getString(display)).getName();
                    if (!base.isEmpty() && !".".equals(base) && !"..".equals(base)) {
                        name = base;
                    }
                }
            }
        } catch (RuntimeException e) {
            // Query failures are logged, and the method falls through to copying.
            e.printStackTrace();
        }
        // A copy with the same name replaces any earlier file there, since FileOutputStream
        // truncates it.
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            // A failed open, read or write returns "" to the caller instead of a path.
            e.printStackTrace();
            return "";
        }
    }
}
