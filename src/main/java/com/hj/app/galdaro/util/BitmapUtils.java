package com.hj.app.galdaro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps from a content or file Uri or from a file path, and shrinks a bitmap's JPEG
 * encoding by lowering quality in steps of 10.
 */
public class BitmapUtils {

    // 读取 Uri (content:// 或 file://) 指向的图片, 读不到时返回 null
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        // try-with-resources closes the stream. A missing file or a denied permission ends in the
        // catch and yields null, and decodeStream also gives null for data it cannot decode.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmapFromPath(String path) {
        // decodeFile returns null if the file is missing or is not an image.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    // 质量压缩: 逐步降低 JPEG 质量直到不超过 100KB (最低 10)
    public static Bitmap compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer KB division means the loop continues only while the output is at least 101 KB
        // (103424 bytes). Quality goes 100, 90, … 10, so there are at most nine re-encodings, and
        // output at quality 10 may still exceed 100 KB.
        while (out.size() / 1024 > 100 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The result is decoded from the final JPEG bytes, so it has the input's pixel size but
        // carries that quality's loss.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
