/*
 * Turns text into square QR bitmaps with ZXing, painting each set module of the BitMatrix opaque
 * black and every other pixel opaque white. createQrBitmap and createQrBitmapOfSize use ZXing's
 * default error correction and margin, while createHighResQrBitmap uses level H with no margin at
 * 800 pixels. saveQrWithLogo paints a scaled logo over the centre square and saves the result
 * through MediaUtils, returning the saved path. The static logoSize is shared state that each
 * saveQrWithLogo call overwrites and leaves changed.
 */
package com.hj.app.galdaro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.util.Hashtable;

/**
 * 生成二维码
 */
public class QrCodeUtils {
    /**
     * Half the side of the centre square covered by the logo, starting at 50 until saveQrWithLogo
     * sets it to width / 10.
     */
    private static int logoSize = 50;

    /**
     * 默认尺寸生成二维码
     *
     * @param content
     * @return
     */
    public static Bitmap createQrBitmap(String content) {
        // Uses a 500 by 500 pixel bitmap.
        return createQrBitmapOfSize(content, 500);
    }

    public static Bitmap createQrBitmapOfSize(String content, int size) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable();
            //字符转码格式设置
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            // The same size is requested for width and height, so ZXing scales the modules to fit
            // and pads what is left as margin.
            BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            //new一个数组
            int[] a = new int[size * size];
            // Pixels are stored row by row at index y * size + x, which matches the stride passed
            // to setPixels; for size 500, pixel (3, 2) lands at index 1003.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (encode.get(x, y)) {
                        a[y * size + x] = 0xff000000;
                    } else {
                        a[y * size + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitMap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            //整体加载
            bitMap.setPixels(a, 0, size, 0, 0, size, size);
            return bitMap;
        } catch (WriterException e) {
            e.printStackTrace();
            // Returns null when ZXing cannot encode the content, for example text too long for a
            // QR code.
            return null;
        }
    }

    @Nullable
    public static Bitmap createHighResQrBitmap(String content) {
        // Null or empty content returns null before any encoding is tried.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int dimension = 800; // 分辨率为800x800
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // 指定编码
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 高纠错等级
            // With no margin the code fills the whole 800 pixels and has no white quiet zone
            // around it.
            hints.put(EncodeHintType.MARGIN, 0); // 边距设为0

            BitMatrix bitMatrix = new QRCodeWriter()
                    .encode(content, BarcodeFormat.QR_CODE, dimension, dimension, hints);

            // 直接转换为Bitmap
            int[] pixels = new int[dimension * dimension];
            for (int y = 0; y < dimension; y++) {
                for (int x = 0; x < dimension; x++) {
                    pixels[y * dimension + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, dimension, 0, 0, dimension, dimension);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when url is null or empty or encoding fails, and otherwise returns the path of
     * a cached or newly saved image.
     */
    public static String saveQrWithLogo(Context context, String url, int width, Bitmap bitmap, String fileName) {
        String filePath = null;
        try {
            // URL为空时直接返回
            if (url == null || "".equals(url)) {
                return filePath;
            }

            // mkdirs creates every missing directory level of the path.
            File appDir = new File(context.getExternalFilesDir("vc").getAbsolutePath() + File.separator + "file" + File.separator + "qrcode");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            File file = new File(appDir, fileName + ".jpg");
            // An existing file with this name is returned as is, without checking that it was made
            // from the same url or width.
            if (file.exists()) {
                // 如果文件存在，则为当前文件路径
                filePath = file.getAbsolutePath();
                Log.d("createQRImage", "文件已存在:" + filePath);
                return filePath;
            }

            // For width 800 this gives logoSize 80, so the logo covers a square of about 160
            // pixels in the centre.
            QrCodeUtils.logoSize = width / 10;
            // 设置二维码参数
            Hashtable<EncodeHintType, Object> qrParam = new Hashtable<EncodeHintType, Object>();
            qrParam.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置内容的编码字符集
            qrParam.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码的容错性为H
            // 生成 BitMatrix 位矩阵对象
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, width, qrParam);
            int w = bitMatrix.getWidth(); // 获取矩阵宽度
            int h = bitMatrix.getHeight(); // 获取矩阵高度
            int halfW = w / 2;
            int halfH = h / 2;
            // 定义数组长度为二维码边长的平方，用于记录像素信息
            int[] pixels = new int[width * width];
            Matrix m = new Matrix();
            // Scales the logo to a 2 * logoSize square; a 400 by 400 logo with logoSize 80 scales
            // by 0.4 to 160 by 160.
            m.setScale(QrCodeUtils.logoSize * 2.0f / bitmap.getWidth(), QrCodeUtils.logoSize * 2.0f / bitmap.getHeight());
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    // The bounds are strict, so with halfW 400 and logoSize 80, x runs from 321 to
                    // 479 and the logo offset x - halfW + logoSize runs from 1 to 159, inside the
                    // 160 pixel logo.
                    if ((x > halfW - QrCodeUtils.logoSize && x < halfW + QrCodeUtils.logoSize) && (y > halfH - QrCodeUtils.logoSize && y < halfH + QrCodeUtils.logoSize)) {
                        // 记录图片每个像素信息
                        pixels[y * w + x] = bitmap1.getPixel(x - halfW + QrCodeUtils.logoSize, y - halfH + QrCodeUtils.logoSize);
                    } else {
                        // 记录图片每个像素信息
                        if (bitMatrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
            }

            // 创建一张 ARGB_8888 的 bitmap 图片
            Bitmap qrcodeBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            // 将上面的像素数组塞到刚创建的图片中
            qrcodeBitmap.setPixels(pixels, 0, width, 0, 0, width, width);
            // The path returned by MediaUtils.saveImageToGallery becomes this method's result.
            filePath = MediaUtils.saveImageToGallery(context, qrcodeBitmap, "qrcode", fileName);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    public static String saveDefaultSizeQrWithLogo(Context context, String url, Bitmap bitmap, String fileName) {
        // Fixes the side at 800 pixels, which sets logoSize to 80.
        return QrCodeUtils.saveQrWithLogo(context, url, 800, bitmap, fileName);
    }
}
