/*
 * A LinearLayout that shows a grid of images through ImageLayoutAdapter, with a large add-photo
 * area when editable and empty, and uploads picked files. bindImages or setImageList must run
 * first: they set the images list and create the adapter that refreshAdapter, setEditAble and
 * setMaxSize work on. That list is shared by reference with the adapter, so deletes in the grid
 * and successful uploads both change the caller's list. Upload results are posted to the main
 * thread before the list and grid change.
 */
package com.galdaro.custclothes.common.view.imagelayout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.galdaro.custclothes.R;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ImageType;
import com.galdaro.custclothes.common.remotecall.ResponseCallback;
import com.galdaro.custclothes.common.upload.UploadHelper;
import com.galdaro.custclothes.common.upload.cos.CosStsManager;
import com.galdaro.custclothes.common.upload.cos.UploadCallback;
import com.galdaro.custclothes.common.utils.ImageUtils;
import com.galdaro.custclothes.common.utils.LogUtils;

import java.util.List;

public class ImageLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Passed as the first argument of ResponseCallback to mark each file's upload result.
     */
    public final static String STATUS_OK = "ok";
    public final static String STATUS_FAIL = "no";
    private String TAG = "ImageLayout";
    private OnImageDeleteListener itemClickListener;
    private Context context;
    private boolean editable = false;
    /**
     * The caller's list object; null until bindImages or setImageList runs, so updateEmptyState
     * and upload success need one of them first.
     */
    private List<ImageLayoutBean> images;
    private RelativeLayout addPhotoLayout;
    private GridView gridView;
    private ImageLayoutAdapter adapter;
    /**
     * Limit passed to the picker from the add-photo area; the adapter keeps its own copy, set
     * through setMaxSize.
     */
    private int maxSize = 3;
    public ImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context)
                .inflate(R.layout.cc_image_layout,this);

        this.context = context;

        initViews();

    }

    private void initViews()
    {
        addPhotoLayout = findViewById(R.id.addPhoto_rl);
        addPhotoLayout.setOnClickListener(this);
        gridView = findViewById(R.id.gridView);
    }

    /**
     * Uploads the paths through UploadHelper and reports each file to responseCallback; a null or
     * empty list does nothing and reports nothing. The context must be an Activity; a failed cast
     * or any exception thrown while starting the upload is caught and only printed.
     */
    public void uploadImages(String storeName,List<String> imagePaths, ResponseCallback responseCallback){
        try{
            if ( null == imagePaths || imagePaths.size() <= 0){
                return;
            }
            UploadHelper.uploadFiles((Activity) context ,storeName, imagePaths, new UploadCallback() {
                @Override
                public void onFailure(String requestStr, String pathStr) {
                    LogUtils.logDebug(context,"图片上传失败");
                    // Posting to the main looper keeps the callback on the UI thread whatever
                    // thread the upload result arrives on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (responseCallback != null){
                                responseCallback.onError(STATUS_FAIL,-1,pathStr);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(String responseStr, String pathStr) {
                    LogUtils.logDebug(context,"图片上传成功");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The server response string becomes the file path of a new bean added
                            // to the shared list, and refreshAdapter rebuilds the grid items,
                            // including the add tile.
                            ImageLayoutBean bean= new ImageLayoutBean();
                            bean.setFilePath(responseStr);
                            bean.setImageType(ImageType.LocalImage);
                            images.add(bean);
                            refreshAdapter();
                            if (responseCallback != null){
                                responseCallback.onSuccess(STATUS_OK,responseStr);
                            }
                        }
                    });
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void cancelUpload()
    {
        // Refreshes the COS credentials with no callback; the context must be an Activity.
        CosStsManager.refreshCredentials((Activity) context, null);
    }

    /**
     * Does nothing until bindImages or setImageList has created an adapter.
     */
    public void refreshAdapter()
    {
        if (adapter != null)
            adapter.updateData(images);
    }
    public void bindImages(List<ImageLayoutBean> imageList, boolean canDelete,OnImageDeleteListener listener){
        images = imageList;
        itemClickListener = listener;
        editable = canDelete;

        // The adapter must exist before setEditAble, which only acts on a non-null adapter, so an
        // editable layout gets its delete icons and trailing add tile.
        adapter = new ImageLayoutAdapter(context,imageList,canDelete,listener);
        gridView.setAdapter(adapter);

        if (editable){
            setEditAble(editable);
        }
        updateEmptyState();
    }
    /**
     * Editable with no images shows only the add-photo area; otherwise the grid shows, and a
     * read-only layout shows the grid even when it is empty.
     */
    public void updateEmptyState()
    {
        if (editable){
            if (images.size() == 0){
                addPhotoLayout.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
            else{
                addPhotoLayout.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            }
        }
        else {
            addPhotoLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addPhoto_rl)
        {
            ImageUtils.pickImage((FragmentActivity) context,"请授予我们读写存储的权限以用于上传相片",maxSize);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is measured AT_MOST with a very large bound, which still fits in the spec's size
        // bits, so the grid reports the full height of all its rows instead of being limited to
        // the space offered.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Changes the add tile on the adapter's current items without clearing them, then redraws.
     */
    public void setEditAble(boolean canDelete) {
        this.editable = canDelete;
        if (adapter != null){
            adapter.updateAddButton(canDelete);
            adapter.notifyDataSetChanged();
        }
    }
    public void setImageItemClickListener(OnImageDeleteListener listener) {
        itemClickListener = listener;

        if (adapter != null){
            adapter.setDeleteListener(listener);
        }
    }
    /**
     * Unlike bindImages, the new adapter gets no delete listener and no add tile: the tile appears
     * only after setEditAble or refreshAdapter, and delete events reach no one until
     * setImageItemClickListener.
     */
    public void setImageList(List<ImageLayoutBean> imageList) {
        images = imageList;
        adapter = new ImageLayoutAdapter(context,imageList,editable,null);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }
    /**
     * The adapter is used without a null check, so this must follow bindImages or setImageList;
     * ImageLayout does not refresh here, so the adapter uses the new limit on its next redraw or
     * rebuild.
     */
    public void setMaxSize(int size){
        maxSize = size;
        adapter.setMaxCount(maxSize);
    }
    /**
     * Called with the grid index and bean after the adapter has already removed the bean from the
     * shared list.
     */
    public interface OnImageDeleteListener {
        void onImageDeleted(int index,ImageLayoutBean bean);
    }
}
