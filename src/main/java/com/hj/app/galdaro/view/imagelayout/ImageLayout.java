/*
 * A LinearLayout that shows a grid of image and video tiles and uploads newly picked files before
 * adding them to that grid. setImageList hands the caller's list to a new ImageLayoutAdapter, and
 * both classes then share that one list object. The addNewImg overloads upload files, fetching
 * credentials from CosStsManager first when they have expired. On a successful upload they append
 * a bean to the shared list, refresh the adapter and notify the caller's listener. imageList and
 * the adapter are only assigned in setImageList, so it must run before any addNewImg,
 * refreshImageLayout or setMaxSize call.
 */
package com.hj.app.galdaro.view.imagelayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.tencent.cos.IMatisseUploadResultListener;
import com.hj.app.galdaro.bridge.tencent.cos.IUploadResultListener;
import com.hj.app.galdaro.bridge.tencent.cos.CosStsManager;
import com.hj.app.galdaro.bridge.tencent.cos.CosUploader;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.FileSizeUtil;
import com.hj.app.galdaro.util.MediaUtils;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.List;

public class ImageLayout extends LinearLayout {

    private String TAG = "ImageLayout";

    /**
     * Callback the adapter fires after a tile's delete button removes a bean. It receives the
     * position the tile was bound at and the removed bean.
     */
    public interface ImageItemClickListener{
        public void deleteImageListenner(int position, ImageLayoutBean bean);
    }

    /**
     * Kept so that setImageList(List) can pass the current mode into each new adapter it builds.
     */
    private boolean editAble = false;
    /**
     * The same list instance the adapter holds as its imageList. addNewImg appends to it here, and
     * the adapter's delete button removes from it.
     */
    private List<ImageLayoutBean> imageList;
    private GridView gridView;
    private ImageLayoutAdapter imageLayoutAdapter;
    private ImageItemClickListener imageItemClickListener;
    private Context context;
    /**
     * Stored here, but only the adapter's copy decides the add tile and the picker count, so
     * setMaxSize also pushes the value to the adapter.
     */
    private int maxSize = 9;

    /**
     * The layout is inflated into this view before initView runs, because gridView is looked up
     * among the inflated children.
     */
    public ImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.image_layout, this);
        // 上下文
        this.context = context;

        initView();

    }

    /**
     * 绑定布局中的UI
     */
    private void initView(){
        // 图片预览
        gridView = (GridView) this.findViewById(R.id.gridView);
    }

    /**
     * Uploads one picked file path; resultCode is not read. When credentials are expired, the
     * upload waits for a credential request and a client initialization; otherwise it goes
     * straight to the existing uploader instance. Exceptions thrown synchronously are caught and
     * printed, and the caller's listener is not told about them.
     */
    public void addNewImg(int requestCode, int resultCode, String filePath, IUploadResultListener iUploadResultListener) {
        try {
            Log.d(TAG, filePath);
            if (!TextUtils.isEmpty(filePath)) {
                //校验上传文件大小
                if(FileSizeUtil.getFileSizeValue(filePath, 3) > 100){
                    ToastUtil.showToast(context,"请选择小于100M的文件");
                    return;
                }
                    // When the credentials are expired they are requested first, and the upload
                    // only starts from that request's success callback.
                    if (CosStsManager.isExpired()) {
                        CosStsManager.requestStsCredentials((Activity) context, new HttpListener() {
                            @Override
                            public void onSucceed(int what, Response response) {
                                CosUploader cosUploader = CosUploader.getInstance(context);
                                //初始化上传文件client
                                cosUploader.initCosXmlService(context);
                                cosUploader.uploadFile(context, filePath, new IUploadResultListener() {
                                    @Override
                                    public void onSucceed(int code, String uploadResult) {
                                        ImageLayoutBean bean = new ImageLayoutBean();
                                        bean.setFilePath(filePath);
                                        // 10236 is the request code the adapter passes to
                                        // MediaUtils.openVideoPicker, so files from the video
                                        // picker become video tiles and every other request code
                                        // becomes an image tile.
                                        if(10236 == requestCode){
                                            // 视频
                                            bean.setImageType(ImageType.LocalVedio);
                                        } else {
                                            // 图片
                                            bean.setImageType(ImageType.LocalImage);
                                        }

                                        // The bean goes into the shared list right away. The
                                        // adapter only copies it into its displayed cache when
                                        // refreshImageLayout runs.
                                        imageList.add(bean);

                                        // The refresh is posted to the main looper so that the
                                        // adapter and grid are touched on the UI thread whatever
                                        // thread the upload callback uses. The caller's listener
                                        // is called directly afterwards, so it can run before the
                                        // grid has redrawn.
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshImageLayout();
                                            }
                                        });

                                        iUploadResultListener.onSucceed(code, uploadResult);
                                    }

                                    @Override
                                    public void onFailed(int code, String message) {
                                        // The toast is posted to the main looper for the same
                                        // reason; the caller's failure callback runs immediately
                                        // on the current thread.
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToast(context,"上传失败,请稍后再试");
                                            }
                                        });
                                        iUploadResultListener.onFailed(code, message);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int what, Response response) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(context,"上传失败,请稍后再试");
                                    }
                                });
                                // When the credential request fails, the caller receives the
                                // request's what code and a fixed message instead of the upload's
                                // error.
                                iUploadResultListener.onFailed(what, "获取上传密钥失败");
                            }
                        });
                    } else {
                        // Credentials are still valid, so the upload runs on the existing uploader
                        // singleton without initializing it again.
                        CosUploader.getInstance(context).uploadFile(context, filePath, new IUploadResultListener() {
                            @Override
                            public void onSucceed(int code, String uploadResult) {
                                ImageLayoutBean bean = new ImageLayoutBean();
                                bean.setFilePath(filePath);

                                if(10236 == requestCode){
                                    // 视频
                                    bean.setImageType(ImageType.LocalVedio);
                                } else {
                                    // 图片
                                    bean.setImageType(ImageType.LocalImage);
                                }

                                imageList.add(bean);

                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshImageLayout();
                                    }
                                });
                                iUploadResultListener.onSucceed(code, uploadResult);
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(context,"上传失败,请稍后再试");
                                    }
                                });
                                iUploadResultListener.onFailed(code, message);
                            }
                        });
                    }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Measures with a huge AT_MOST height so that a grid inside a scrolling parent lays out every
     * row instead of scrolling itself. Integer.MAX_VALUE >> 2 equals 2^29 - 1, which fits in the
     * size bits of a MeasureSpec, whereas the full MAX_VALUE would overflow into the mode bits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不限制高度，使所有子项完整展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * This is a no-op until setImageList has created an adapter. Otherwise it makes the adapter
     * rebuild its cache from imageList, reapply the trailing add tile and redraw.
     */
    public void refreshImageLayout(){
        if(imageLayoutAdapter != null){
            imageLayoutAdapter.updateImageList(imageList);
        }
    }

    /**
     * 是否可编辑
     * @param editAble
     */
    public void setEditAble(boolean editAble) {
        this.editAble = editAble;
        if(imageLayoutAdapter != null) {
            imageLayoutAdapter.setEditAble(editAble);
            imageLayoutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the adapter that exists now receives the listener. setImageList(List) later builds an
     * adapter with a null listener, so this must be called again after that.
     */
    public void setImageItemClickListener(ImageItemClickListener imageItemClickListener) {
        this.imageItemClickListener = imageItemClickListener;

        if(imageLayoutAdapter != null) {
            imageLayoutAdapter.setImageItemClickListener(imageItemClickListener);
        }
    }

    /**
     * The new adapter copies the list and records editAble, but its constructor never appends the
     * add tile. The tile only appears after setEditAble, refreshImageLayout or a delete.
     */
    public void setImageList(List<ImageLayoutBean> imageList) {
        this.imageList = imageList;

        imageLayoutAdapter = new ImageLayoutAdapter(context, imageList, editAble, null);
        gridView.setAdapter(imageLayoutAdapter);
        imageLayoutAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter must already exist, so call setImageList first. The add tile is not re-evaluated
     * until the next refresh.
     */
    public void setMaxSize(int maxSize){
        this.maxSize = maxSize;
        imageLayoutAdapter.setMaxSize(maxSize);
    }

    /**
     * setEditAble is called only when editAble is true. It appends the add tile while the list is
     * below the adapter's maxSize and redraws; with false, the grid shows only the list's items.
     */
    public void setImageList(List<ImageLayoutBean> imageList, boolean editAble, ImageItemClickListener imageItemClickListener) {
        this.imageList = imageList;
        this.imageItemClickListener = imageItemClickListener;
        this.editAble = editAble;
        imageLayoutAdapter = new ImageLayoutAdapter(context, imageList, editAble, imageItemClickListener);
        gridView.setAdapter(imageLayoutAdapter);
        if(editAble){
            setEditAble(editAble);
        }
    }

    /**
     * Batch upload for several paths, with no size check. uploadFiles reports each file's own path
     * in its success callback. Each reported file adds one image tile, posts one refresh and calls
     * the caller's onSucceed once.
     */
    public void addNewImg(List<String> pathList, IUploadResultListener iUploadResultListener) {
        try {
            if (CosStsManager.isExpired()) {
                CosStsManager.requestStsCredentials((Activity) context, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        CosUploader cosUploader = CosUploader.getInstance(context);
                        //初始化上传文件client
                        cosUploader.initCosXmlService(context);

                        cosUploader.uploadFiles(context, pathList, new IMatisseUploadResultListener() {
                            @Override
                            public void onSucceed(int code, String filePath, String uploadResult) {
                                ImageLayoutBean bean = new ImageLayoutBean();
                                bean.setFilePath(filePath);
                                // Batch uploads are always typed as images, whatever the file is.
                                bean.setImageType(ImageType.LocalImage);

                                imageList.add(bean);

                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshImageLayout();
                                    }
                                });
                                iUploadResultListener.onSucceed(code, uploadResult);
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(context,"上传失败,请稍后再试");
                                    }
                                });
                                iUploadResultListener.onFailed(code, message);
                            }
                        });

                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(context,"上传失败,请稍后再试");
                            }
                        });
                        iUploadResultListener.onFailed(what, "获取上传密钥失败");
                    }
                });
            } else {
                CosUploader.getInstance(context).uploadFiles(context, pathList, new IMatisseUploadResultListener() {
                    @Override
                    public void onSucceed(int code, String filePath, String uploadResult) {
                        ImageLayoutBean bean = new ImageLayoutBean();
                        bean.setFilePath(filePath);
                        bean.setImageType(ImageType.LocalImage);

                        imageList.add(bean);

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshImageLayout();
                            }
                        });
                        iUploadResultListener.onSucceed(code, uploadResult);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(context,"上传失败,请稍后再试");
                            }
                        });
                        iUploadResultListener.onFailed(code, message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the picked file from the activity result, calls MediaUtils.downsampleFile on it and
     * sends it through MediaUtils.uploadHeadImage. A tile is added only when that request succeeds
     * with HTTP status 200. Non-200 responses and failures only show a toast; httpListener is
     * never called for them.
     */
    public void addNewImg(int requestCode, int resultCode, Intent data, HttpListener httpListener) {
        try {
            String filePath = MediaUtils.getPickedFilePath(context, requestCode, resultCode, data);
            Log.d(TAG, filePath);
            if(!TextUtils.isEmpty(filePath)){
                MediaUtils.downsampleFile(filePath);
                File file = new File(filePath);

                MediaUtils.uploadHeadImage((Activity) context, file, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        // A success callback alone is not enough: the response status must also be
                        // exactly 200 before the file joins the grid.
                        if(response.getHeaders().getResponseCode() == 200) {
                            ImageLayoutBean bean = new ImageLayoutBean();
                            bean.setFilePath(filePath);
                            if(10236 == requestCode){
                                // 视频
                                bean.setImageType(ImageType.LocalVedio);
                            } else {
                                // 图片
                                bean.setImageType(ImageType.LocalImage);
                            }

                            imageList.add(bean);
                            // Unlike the upload paths, this refresh is called directly from the
                            // HTTP callback rather than posted to the main looper.
                            ImageLayout.this.refreshImageLayout();

                            // The caller always receives what = 0 here, not the request's own what
                            // code.
                            httpListener.onSucceed(0, response);
                        } else {
                            ToastUtil.showToast(context,"上传失败");
                        }
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        ToastUtil.showToast(context,"上传失败");
                    }
                });

            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
