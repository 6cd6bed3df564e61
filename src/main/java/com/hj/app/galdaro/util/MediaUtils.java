/*
 * Gathers static media helpers: downsampling and EXIF-rotating image files, reading picker, camera
 * and scan results, grabbing video frames, reading text streams and assets, saving images, opening
 * pickers and a preview dialog, and uploading avatars. Image files go from downsampleFile to
 * saveBitmapToFile to rotateByExif, and the original path is overwritten with a JPEG.
 * openFileChooser starts under REQUEST_GALLERY, so the activity's onActivityResult can pass its
 * arguments back into getPickedFilePath. uploadAvatar shrinks an image, writes it as head.jpg and
 * hands it to CosUploader, first fetching credentials when CosStsManager reports them expired.
 */
package com.hj.app.galdaro.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.bridge.tencent.cos.CosStsManager;
import com.hj.app.galdaro.bridge.tencent.cos.CosUploader;
import com.hj.app.galdaro.bridge.tencent.cos.IUploadResultListener;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ImageType;
import com.hj.app.galdaro.view.imagelayout.ShowImageFragment;
import com.huawei.hms.ml.scan.HmsScan;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import service.ServiceLocator;
import app.common.ApiUrls;
import app.common.HeadImagePaths;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;

public class MediaUtils {
    private static final String TAG = "Utils";

    /**
     * Request codes for startActivityForResult or the album picker; getPickedFilePath matches the
     * gallery and camera codes.
     */
    public static final int REQUEST_GALLERY = 10234;//从相册中打开图片
    public static final int REQUEST_CAMERA = 10236;//拍照
    public static final int REQUEST_CROP = 10238;//裁剪

    /**
     * Longest-side thresholds; downsampleFile compares against 4128, 3264 and 1920.
     */
    static final int SAMPLE_WIDTH_4128 = 4128;
    static final int SAMPLE_WIDTH_3264 = 3264;
    static final int SAMPLE_WIDTH_2048 = 2048;
    static final int SAMPLE_WIDTH_1920 = 1920;

    static final int SAMPLE_WIDTH_1280 = 1280;
    static final int SAMPLE_WIDTH_1024 = 1024;
    static final int SAMPLE_WIDTH_960 = 960;
    static final int SAMPLE_WIDTH_854 = 854;
    static final int SAMPLE_WIDTH_800 = 800;
    static final int SAMPLE_WIDTH_640 = 640;

    /**
     * 将原始图片，宽度为4128,3264,1920的按指定大小进行压缩
     *
     * @param filePath 传入的图片路径，要求是个拍照，相册的路径，否则旋转出错
     */
    public static void downsampleFile(String filePath) {
        // With inJustDecodeBounds the first decode fills only outWidth and outHeight and allocates
        // no pixels.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate the longest side of the bitmap,bitmap的最长边 (width or height):
        int maxSize = 0;
        // Equal sides fall to height; either way the longest side is kept, e.g. 3000x4000 gives
        // 4000.
        if (options.outWidth > options.outHeight) {
            maxSize = options.outWidth;
        } else {
            maxSize = options.outHeight;
        }

        // Calculate the sample size:
        if (maxSize >= SAMPLE_WIDTH_4128) {
            options.inSampleSize = 4;
        } else if (maxSize >= SAMPLE_WIDTH_3264) {
            options.inSampleSize = 3;
        } else if (maxSize >= SAMPLE_WIDTH_1920) {
            options.inSampleSize = 2;
        } else {
            // The decoder treats 0 like 1, so images under 1920 px keep their size.
            options.inSampleSize = 0;
        }

        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which JPEG output has no
        // use for.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Must be cleared, or the second decode would return bounds only and no bitmap.
        options.inJustDecodeBounds = false;

        // Null when the file cannot be decoded; saveBitmapToFile then returns without writing.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        // Writes back to the same path at quality 100, so the original is replaced by the
        // downsampled, rotated JPEG.
        saveBitmapToFile(bitmap, filePath, 100);
    }

    /**
     * @param bitmap   传入的原图
     * @param filePath 保存位置(原路径)
     * @param quality  压缩质量
     */
    public static void saveBitmapToFile(Bitmap bitmap, String filePath, int quality) {
        if (bitmap == null) {
            return;
        }

        // EXIF is read from filePath before the stream below opens; opening it first would
        // truncate the file and lose the orientation.
        Bitmap destBitmap = rotateByExif(bitmap, filePath);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(new File(filePath));
            destBitmap
                    .compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            // With no rotation, destBitmap is the caller's bitmap, so it is recycled too and must
            // not be used afterwards.
            if (!destBitmap.isRecycled()) {
                destBitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * 要求:uri为原始图片地址(相册,或拍照)
     * */
    public static String getPickedFilePath(Context context, int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled gallery pick, returns this empty string.
        String filePath = "";//注:不能为null.默认返回空字符串
        if (MediaUtils.REQUEST_GALLERY == requestCode) {//相册
            if (Activity.RESULT_OK == resultCode) {
                Uri uri = data.getData();

                // UriUtils turns the returned uri into a file path.
                filePath = UriUtils.getPath(context, uri);
            }
        } else if (MediaUtils.REQUEST_CAMERA == requestCode) {//拍照
            // The camera branch does not check resultCode; a missing intent or uri leaves the
            // path empty.
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();

                filePath = UriUtils.getPath(context, uri);
            }
        }

        return filePath;
    }

    /**
     * 旋转图片(根据EXIF信息)
     */
    @SuppressLint("NewApi")
    public static Bitmap rotateByExif(Bitmap bitmap, String sourcePath) {
        // If EXIF cannot be read, the bitmap is returned unchanged.
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(sourcePath);//读取Exif信息
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            int degrees = 0;
            // The default 0 and any orientation other than 90, 180 or 270 leave degrees at 0, so
            // no rotation is applied.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);//角度
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
            if (degrees != 0) {//不等于0说明有旋转角度
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // Produces a new bitmap and leaves the input alone; width and height swap for 90
                // and 270, e.g. 4000x3000 becomes 3000x4000.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);//新生成图片
            }
        }
        return bitmap;
    }

    /**
     * 获取资源图片的Uri
     * 格式:android.resource://包名/类型/名称
     */
    public static String getResourceUri(Context context, int resourceId) {
        Uri uri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        context.getResources().getResourcePackageName(resourceId)
                        + '/' + context.getResources().getResourceTypeName(resourceId)
                        + '/' + context.getResources().getResourceEntryName(resourceId));

        return uri.toString();
    }


    /**
     * 从扫码界面获取结果
     */
    public static String getScanResult(Intent data) {
        // Returns an empty string, never null, when the intent or the parcel is missing.
        String result = "";
        if (data == null) {
            Log.d(TAG, "扫码结果出错,请重新扫描");

            return result;
        }

        // The scan screen returns its HmsScan parcel under the SCAN_RESULT key.
        HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
        if (hmsScan != null) {
            result = ValueConverter.toStringValue(hmsScan.getOriginalValue());
        } else {
            Log.d(TAG, "扫码结果出错,请重新扫描");
        }

        return result;
    }

    /**
     * 获取视频第一帧的图片
     */
    public static Bitmap extractVideoFrame(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // An empty header map is passed; getFrameAtTime with no time lets the retriever choose
            // the frame and returns null if none can be produced.
            media.setDataSource(videoPath, new HashMap<String, String>());
            bitmap = media.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught; other runtime errors propagate once finally
            // has released the retriever.
            e.printStackTrace();
        } finally {
            // release declares IOException on newer platform levels, hence the catch.
            try { media.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }

    public static String readStreamToString(InputStream inputStream) {
        StringBuilder builder = new StringBuilder();

        String line = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // readLine strips line endings and none are added back, so "a\nb" becomes "ab".
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    // Closing the reader also closes the caller's inputStream.
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.toString();
    }

    //极简版本,不获取视频时长的版本
    public static Bitmap extractVideoFrameSimple(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            media.setDataSource(videoPath);
            bitmap = media.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    //判断一个app是否可调试
    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Masks the manifest debuggable bit out of the application flags.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        // Shows img_load while loading and img_load_error if the load fails.
        Glide.with(context).load(url)
                .placeholder(R.drawable.img_load)
                .error(R.drawable.img_load_error)
                .into(imageView);
    }

    //选择图片
    private static void openPicker(Activity act, int maxCount, int requestCode) {
        // setCount caps how many items can be picked, and the puzzle menu is hidden; results come
        // back in onActivityResult under requestCode.
        AlbumBuilder pickerBuilder = EasyPhotos
                .createAlbum(act, false, false, GlideImageLoader.getInstance())
                .setCount(maxCount)
                .setPuzzleMenu(false);
        pickerBuilder.start(requestCode);
    }

    //选择视频
    public static void openVideoPicker(Activity act, int requestCode) {
        boolean isSingleSelect = true;
        // Same album builder as openPicker, filtered to video; results arrive under requestCode.
        AlbumBuilder pickerBuilder = EasyPhotos
                .createAlbum(act, false, isSingleSelect, GlideImageLoader.getInstance())
                .filter("video")
                .setPuzzleMenu(false);
        pickerBuilder.start(requestCode);
    }

    //图片预览
    public static void previewImage(Context imageDetailActivity, String imageUrl) {
        ImageLayoutBean imageBean = new ImageLayoutBean();
        imageBean.setFilePath(imageUrl);
        // Any path starting with "http", https included, loads as a network image; anything else
        // as a local file.
        if (imageUrl.startsWith("http")) {
            imageBean.setImageType(ImageType.NetImage);
        } else {
            imageBean.setImageType(ImageType.LocalImage);
        }

        List<ImageLayoutBean> dataList = new ArrayList<>();
        dataList.add(imageBean);

        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException.
        MediaUtils.showImageFragment((Activity) imageDetailActivity, dataList, 0);
    }

    //读取内置文本文件asset文件中的内容
    public static String readAssetText(Context context, String path) {
        // Stays empty if the asset cannot be opened; readStreamToString closes the asset stream.
        String content = "";
        AssetManager manager = context.getAssets();
        try {
            InputStream inputStream = manager.open(path);
            content = readStreamToString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * 保存图片到相册
     */
    public static String saveImageToGallery(final Context context, Bitmap bm, String dirPath, String fileName) {
        // Saves under the app's external files dir at sns/file/<dirPath>; mkdirs creates missing
        // levels.
        File directory = new File(context.getExternalFilesDir("sns").getAbsolutePath()
                + File.separator + "file" + File.separator + dirPath);
        if (!directory.exists()) {
            // mkdirs creates every missing directory level of the path.
            directory.mkdirs();

        }
        File file = new File(directory, fileName + ".jpg");

        String filePath = "";
        // An existing file is not overwritten; its path is returned as if saved, so reusing a
        // fileName gives back the earlier image.
        if (!file.exists()) {
            try {
                // Writes only while external storage is mounted; otherwise the empty path is
                // returned.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    //再次扫描相册
                    Intent scannerAlbumIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scannerAlbumIntent.setData(Uri.fromFile(file));
                    context.sendBroadcast(scannerAlbumIntent);

                    Log.d(context.getClass().getSimpleName(), "保存成功");
                    filePath = file.getAbsolutePath();
                } else {
                    Log.d(context.getClass().getSimpleName(), "不能读取到SD卡");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(context.getClass().getSimpleName(), "保存失败.文件已存在");
            filePath = file.getAbsolutePath();
        }

        // An empty string means the image was not saved.
        return filePath;
    }

    /**
     * Show Dialog Fragment. If existed, then reload it. Or new an instance and show it.
     *
     * @param activity Activity
     * @param df       DialogFragment
     * @param tag      FragmentTransaction Tag
     */
    public static void showDialogFragment(Activity activity, DialogFragment df, String tag) {
        // Removing an earlier fragment with the same tag in the same transaction that show commits
        // leaves only one copy on screen.
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();

        Fragment prev = activity.getFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        df.show(ft, tag);
    }

    public static void openFileChooser(Activity activity, String mimeType) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);

        // A null or empty mimeType falls back to all types.
        if (TextUtils.isEmpty(mimeType)) {
            i.setType("*/*");
        } else {
            i.setType(mimeType);
        }

        // CATEGORY_OPENABLE limits results to content that can be opened as a stream; the result
        // returns under REQUEST_GALLERY for getPickedFilePath.
        i.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(Intent.createChooser(i, "Select a File to Upload"),
                    MediaUtils.REQUEST_GALLERY);
        } catch (ActivityNotFoundException ex) {
            // Reached when no app can handle ACTION_GET_CONTENT.
            ToastUtil.showToast(activity, "Please install a File Manager.");
        }
    }

    //在外部activity中弹出
    public static void showImageFragment(Activity act, List<ImageLayoutBean> dataList, int position) {
        DialogFragment df = new ShowImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ShowImageFragment_Position", position);
        // The list is cast to Serializable, so the List passed in must be serializable;
        // previewImage passes an ArrayList.
        bundle.putSerializable("ShowImageFragment_imageList", (Serializable) dataList);
        df.setArguments(bundle);

        showDialogFragment(act, df, "showImageFragment");
    }

    //默认打开单个图片
    public static void openPickerDefault(Activity act) {
        // Request code 1 is not one of the constants above, so callers must match 1 in
        // onActivityResult.
        openPicker(act, 1, 1);
    }

    //指定maxCount
    public static void openPickerForCrop(Activity act, int maxCount) {
        // The picked result returns under REQUEST_CROP.
        openPicker(act, maxCount, REQUEST_CROP);
    }

    /**
     * 上传头像文件
     */
    public static void uploadHeadImage(Activity context, File headImageFile, HttpListener resultListener) {
        // A missing file shows a toast and sends no request, so resultListener is never called.
        if (!headImageFile.exists()) {
            ToastUtil.showToast(context, context.getString(R.string.upload_file_not_exist));
            return;
        }

        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");

        String url = ApiUrls.uploadUrl;
        Request<String> requestObj = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Sends the file as the multipart field headImg of a POST to ApiUrls.uploadUrl.
        requestObj.add("headImg", new FileBinary(headImageFile));
        int requestCode = 1000;
        httpManager.executeRequest(context, requestCode, requestObj, resultListener
                , false, true);
    }

    public static void uploadAvatar(Activity context, Uri imageUri, IUploadResultListener listener) {
        // Returns without calling the listener when external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        Bitmap bitmap = null;
        // Below Android 10 the bitmap also goes through BitmapUtils.compressImage; from Android 10
        // it is used as read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Bitmap newBitmap = BitmapUtils.getBitmapFromUri(context, imageUri);
            bitmap = BitmapUtils.compressImage(newBitmap);
        } else {
            bitmap = BitmapUtils.getBitmapFromUri(context, imageUri);
        }

        if (bitmap != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            //逐步降低质量,直到不超过1MB
            while (outputStream.toByteArray().length / 1024 > 1024) {
                outputStream.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            }

            FileOutputStream imageOutStream = null;
            File directory = new File(HeadImagePaths.getHeadImageDir(context));
            directory.mkdirs();

            String fileName = "head" + ".jpg";
            /*
            FileOutputStream构造    用于往文件中写入数据
                如果文件不存在会自动创建文件,如果文件的目录不存在那么就会抛出异常
                如果文件存在,直接清空文件内容,写入新的数据
            * */
            String filePath = HeadImagePaths.getHeadImageDir(context) + fileName;
            try {
                imageOutStream = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imageOutStream);

                // Copied into a final local so the anonymous listeners below can read it.
                final String finalFilePath = new File(filePath).getAbsolutePath();
                // When expired, credentials are fetched and the uploader's service is initialised
                // before uploading; otherwise the uploader is used as already set up.
                if (CosStsManager.isExpired()) {
                    CosStsManager.requestStsCredentials(context, new HttpListener() {
                        @Override
                        public void onSucceed(int what, Response response) {
                            CosUploader cosUploader = CosUploader.getInstance(context);
                            cosUploader.initCosXmlService(context);

                            cosUploader.uploadFile(context, finalFilePath, new IUploadResultListener() {
                                @Override
                                public void onFailed(int requestCode, String message) {
                                    // Posting to the main looper shows the toast on the main
                                    // thread, whatever thread the callback runs on.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(context, "上传失败,请稍后再试");
                                        }
                                    });

                                    listener.onFailed(requestCode, message);
                                }

                                @Override
                                public void onSucceed(int requestCode, String message) {
                                    listener.onSucceed(requestCode, message);
                                }
                            });
                        }

                        @Override
                        public void onFailed(int what, Response response) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(context, "上传失败,请稍后再试");
                                }
                            });

                            // Credential failure reaches the caller with the HTTP request code and
                            // a fixed message.
                            listener.onFailed(what, "获取上传密钥失败");
                        }
                    });
                } else {
                    CosUploader cosUploader = CosUploader.getInstance(context);
                    cosUploader.uploadFile(context, finalFilePath, new IUploadResultListener() {
                        @Override
                        public void onFailed(int requestCode, String message) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(context, "上传失败,请稍后再试");
                                }
                            });

                            listener.onFailed(requestCode, message);
                        }

                        @Override
                        public void onSucceed(int requestCode, String message) {
                            listener.onSucceed(requestCode, message);
                        }
                    });
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Flushing and closing run after requestStsCredentials or uploadFile has been
                // called, not before.
                if (imageOutStream != null) {
                    try {
                        imageOutStream.flush();
                        imageOutStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
