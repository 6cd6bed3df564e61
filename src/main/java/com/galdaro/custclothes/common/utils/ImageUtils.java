/*
 * Image helpers for the UI layer. They build android.resource URIs, locate files under the app's
 * external "img" folder, load URLs into ImageViews with Glide (plain, with custom placeholders, or
 * center-cropped with rounded corners), save bitmaps as JPEG, show a preview dialog and open a
 * photo picker. The picker path runs pickImage, then a storage permission request through
 * PermissionUtils, and only on grant starts the album with REQUEST_CODE. Both preview methods
 * share one fragment tag, so showing a preview first removes any earlier one.
 */
package com.galdaro.custclothes.common.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galdaro.custclothes.CCKit;
import com.galdaro.custclothes.R;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ShowImageFragment;
import com.galdaro.custclothes.common.view.imagelayout.GlideImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.List;

public class ImageUtils {

    /**
     * Request code that every pickImage call hands to the album picker.
     */
    public static final int REQUEST_CODE = 10238;

    /**
     * Subfolder name passed to getExternalFilesDir, giving an app-specific external folder.
     */
    private static final String IMAGE_DIR = "img";
    public static String getResourceUri(Context context, int resourceId) {
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(resourceId)
                + '/' + resources.getResourceTypeName(resourceId)
                + '/' + resources.getResourceEntryName(resourceId)).toString();
    }

    /**
     * Requires external storage to be available, since getExternalFilesDir returns null otherwise.
     * Only the File object is built; nothing is created on disk.
     */
    public static File getImageFile(String fileName) {
        String dir = CCKit.getApplication().getApplicationContext()
                .getExternalFilesDir(IMAGE_DIR)
                .getAbsolutePath();
        return new File(dir, fileName);
    }

    /**
     * 图片加载
     */
    public static void loadImage(Context context, ImageView ivImage, String imgUrl) {
        // Shows cc_img_load while the request runs and cc_img_load_error if it fails. Glide ties
        // the request to the given context's lifecycle.
        Glide.with(context).load(imgUrl).placeholder(R.drawable.cc_img_load).error(R.drawable.cc_img_load_error).into(ivImage);
    }

    /**
     * 图片加载
     */
    public static void loadImageWithPlaceholder(Context context, ImageView ivImage, String imgUrl, int placeholderResId, int errorResId) {
        // Same as loadImage, but the caller chooses the placeholder and error drawables.
        Glide.with(context).load(imgUrl).placeholder(placeholderResId).error(errorResId).into(ivImage);
    }

    /**
     * 图片加载
     */
    public static void loadRoundedImage(Context context, ImageView ivImage, String imgUrl, int imageRounedRadius) {

        // Center-crop runs first, so the bitmap already fills the view's shape before its corners
        // are rounded.
        RequestOptions options = new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
        Glide.with(context).asBitmap().load(imgUrl).apply(options).into(new BitmapImageViewTarget(ivImage) {
            @Override
            protected void setResource(Bitmap bitmap) {
                // The super call sets the plain bitmap, and the lines below then replace it with a
                // rounded drawable built from the same bitmap.
                super.setResource(bitmap);
                RoundedBitmapDrawable circularBitmapDrawable=
                        RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                // The radius argument goes through DimenHelper.dp2px before it is used as the
                // corner radius.
                circularBitmapDrawable.setCornerRadius(DimenHelper.dp2px(context, imageRounedRadius));
                ivImage.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * 查询并获取权限
     */
    private static void requestPermissionThenShow(FragmentActivity activity, String appName, int maxSelectNum, int requestCode) {
        // The album opens only after storage access is granted. On denial a long toast is shown
        // and the caller receives nothing.
        PermissionUtils.requestStorage(activity, appName, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {

                // setCount caps the selection at maxSelectNum, and start launches the album with
                // requestCode.
                com.huantansheng.easyphotos.EasyPhotos.createAlbum(activity, false, false, GlideImageLoader.getInstance()).setCount(maxSelectNum).setPuzzleMenu(false).start(requestCode);
            }

            @Override
            public void onDenied(List<String> grantedList, List<String> deniedList) {
                ToastHelper.showLongToast(activity,"您拒绝了读写权限,将无法读取相册");
            }
        });
    }

    /**
     * 保存方法
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        // fileName is a full path, not a name inside IMAGE_DIR. The image is written as JPEG at
        // quality 100. Exceptions are printed and swallowed, so the method returns normally either
        // way.
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether compress succeeded or threw.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //图片预览
    private static void showFragment(Activity activity, DialogFragment fragment, String tag) {
        // Uses the platform android.app FragmentManager, not the AndroidX one.
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag(tag);
        // Removing a fragment already present under the same tag, in the same transaction as show,
        // keeps at most one preview dialog.
        if (prev != null) {
            ft.remove(prev);
        }
        fragment.show(ft, tag);
    }

    /**
     * 图片预览
     *
     * @param activity  activity
     * @param imageList imageList
     * @param position  显示图片position
     */
    public static void showImageDialog(Activity activity, List<ImageLayoutBean> imageList, int position) {
        DialogFragment fragment = new ShowImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ShowImageFragment_Position", position);
        // The list is cast to Serializable for the bundle, so the List implementation passed in
        // must be serializable or the cast throws ClassCastException.
        bundle.putSerializable("ShowImageFragment_imageList", (Serializable) imageList);
        fragment.setArguments(bundle);
        showFragment(activity, fragment, "showImageFragment");
    }

    /**
     * 图片预览
     *
     * @param activity  activity
     * @param imageList imageList
     * @param position  显示图片position
     */
    public static void showImageDialogWithRef(Activity activity, List<ImageLayoutBean> imageList, int position,boolean isShowReference) {
        DialogFragment fragment = new ShowImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ShowImageFragment_Position", position);
        bundle.putSerializable("ShowImageFragment_imageList", (Serializable) imageList);
        // Same arguments as showImageDialog, plus the isShowReference flag.
        bundle.putBoolean("isShowReference",isShowReference);
        fragment.setArguments(bundle);
        showFragment(activity, fragment, "showImageFragment");
    }

    /**
     * 从相册中选择图片
     *
     * @param activity 当前activity
     * @param appName  权限申请弹窗提示内容
     * @param num      选图张数
     */
    public static void pickImage(FragmentActivity activity, String appName, int num) {
        // Always uses REQUEST_CODE; num is the largest number of images the album lets the user
        // pick.
        requestPermissionThenShow(activity, appName, num, REQUEST_CODE);
    }

}
