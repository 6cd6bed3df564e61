/*
 * Backs the grid of ImageLayout with two lists. imageList is the caller's shared list;
 * imageListCache is what the grid shows, namely that list plus, in edit mode, a trailing AddImage
 * tile while the list is below maxSize. Tapping a tile opens a picker, the image viewer or the
 * video player according to its ImageType. The delete button removes the bean and resyncs through
 * updateImageList, which ImageLayout.refreshImageLayout also calls.
 */
package com.hj.app.galdaro.view.imagelayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.view.BottomDialogAdapter;
import com.hj.app.galdaro.view.BottomDialogItemBean;
import com.hj.app.galdaro.view.DialogManager;
import com.hj.app.galdaro.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageLayoutAdapter extends BaseAdapter {
    private Context context;
    /**
     * Every getCount, getItem and getView read comes from here. It can hold one more entry than
     * imageList, the AddImage tile at its end.
     */
    private List<ImageLayoutBean> imageListCache = new ArrayList<>();
    /**
     * Shared with ImageLayout. It is used for deletes and for counting remaining picker slots, so
     * the add tile is never counted.
     */
    private List<ImageLayoutBean> imageList;
    private boolean editAble = false;
    private int maxSize = 9;

    private ImageLayout.ImageItemClickListener imageItemClickListener;
    /**
     * Built lazily on the first add-tile tap that offers a choice, then reused for later dialogs.
     */
    private List<BottomDialogItemBean> bottomDialogItemList = new ArrayList<>();

    /**
     * Copies the list into the cache but only records editAble; the add tile is added later by
     * setEditAble.
     */
    public ImageLayoutAdapter(Context context, List<ImageLayoutBean> imageList, boolean editAble, ImageLayout.ImageItemClickListener imageItemClickListener){
        this.context = context;
        this.imageItemClickListener = imageItemClickListener;

        this.imageList = imageList;

        imageListCache.addAll(imageList);

        this.editAble = editAble;
    }

    @Override
    public int getCount() {
        return imageListCache.size();
    }

    @Override
    public Object getItem(int position) {
        return imageListCache.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.image_layout_adapter_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder); //绑定ViewHolder对象
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final ImageLayoutBean bean = imageListCache.get(position);
        // The bean is stored on the image view so that the background cover load can check whether
        // this recycled row still shows the same bean when the load finishes.
        holder.picture_iv.setTag(R.id.picture_iv, bean);
        // Recycled views keep their old visibility, so the delete and play icons are set
        // explicitly on every bind.
        if(editAble){
            holder.delete_iv.setVisibility(View.VISIBLE);
        } else {
            holder.delete_iv.setVisibility(View.GONE);
        }

        if(ImageType.AddImage.equals( bean.getImageType() )){
            // 如果是添加类型，则不需要显示删除按钮
            holder.delete_iv.setVisibility(View.GONE);
        }

        // A local video's frame is extracted synchronously during binding. When no frame comes
        // back, no image is set on this pass.
        if( ImageType.LocalVedio.equals( bean.getImageType() ) ){
            // 本地视频

            // 加载视频播放标志符
            holder.videoPlay_iv.setVisibility(View.VISIBLE);

            // 加载视频封面
            Bitmap bitmap = MediaUtils.extractVideoFrameSimple(bean.getFilePath());
            if(bitmap != null) {
                holder.picture_iv.setImageBitmap(bitmap);
            }

        } else if( ImageType.NetVedio.equals( bean.getImageType() ) ){
            // 网络视频

            // 加载默认封面
            holder.picture_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_black));

            // 加载视频播放标志符
            holder.videoPlay_iv.setVisibility(View.VISIBLE);

            // 开启子线程加载播放封面
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A network video's frame is extracted on a new thread, and the bitmap is
                    // posted back to the main looper.
                    Bitmap bitmap = MediaUtils.extractVideoFrame(bean.getFilePath());

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The reference check skips the bitmap when the row has since been
                            // rebound to another bean, so a late result never lands on the wrong
                            // tile.
                            if(bitmap != null && holder.picture_iv.getTag(R.id.picture_iv) == bean) {
                                holder.picture_iv.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }).start();

        } else {
            // Image and add tiles hide the play icon, which a recycled video row may have left
            // visible.
            holder.videoPlay_iv.setVisibility(View.GONE);
            // 加载图片
            MediaUtils.loadImage(context, holder.picture_iv, bean.getFilePath());
        }

        holder.picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ImageType.AddImage.equals( bean.getImageType() )) {
                    // The scan covers the whole cache. A single local or network video is enough
                    // to restrict the picker to images.
                    boolean hasVideo = false;
                    // 判断当前集合里面是否存在视频文件
                    for (ImageLayoutBean temp : imageListCache){
                        if(ImageType.LocalVedio.equals( temp.getImageType() ) || ImageType.NetVedio.equals( temp.getImageType() )){
                            hasVideo = true;
                        }
                    }

                    if(hasVideo){
                        // 已有视频，只能继续添加图片
                        int finalSelectCount = maxSize - imageList.size();
                        MediaUtils.openPickerForCrop((Activity) context, finalSelectCount);
                    } else {
                        // 判断弹框是否有list集合，没有则进行构造
                        if(bottomDialogItemList.size() == 0){
                            // The ids "1" and "2" set here are exactly what the click handler
                            // below matches on.
                            BottomDialogItemBean temp = new BottomDialogItemBean();
                            temp.setId("1");
                            temp.setName("添加图片");
                            bottomDialogItemList.add(temp);

                            temp = new BottomDialogItemBean();
                            temp.setId("2");
                            temp.setName("添加视频");
                            bottomDialogItemList.add(temp);
                        }

                        DialogManager.newBottomDialog((Activity)context, bottomDialogItemList, new BottomDialogAdapter.IDialogItemClickListener() {
                            @Override
                            public void dialogItemClickListener(BottomDialogItemBean bottomDialogItemBean) {
                                if("1".equals(bottomDialogItemBean.getId())){
                                    int finalSelectCount = maxSize - imageList.size();
                                    MediaUtils.openPickerForCrop((Activity) context, finalSelectCount);
                                } else if("2".equals(bottomDialogItemBean.getId())){
                                    // The request code 10236 is the value ImageLayout.addNewImg
                                    // checks to mark a file as a video.
                                    MediaUtils.openVideoPicker((Activity) context, 10236);
                                }
                            }
                        });
                    }

                    return;
                } else if(ImageType.LocalImage.equals( bean.getImageType() ) || ImageType.NetImage.equals( bean.getImageType() )){
                    // 图片
                    List<ImageLayoutBean> result = new ArrayList<>();
                    result.add(bean);
                    MediaUtils.showImageFragment((Activity) context, result, 0);
                    return;
                } else if(ImageType.LocalVedio.equals( bean.getImageType() ) || ImageType.NetVedio.equals( bean.getImageType() )){
                    // 视频
                    Intent intent = new Intent();
                    intent.setClass(context, VideoPlayActivity.class);
                    intent.putExtra("VideoPlay_videoPath",bean.getFilePath());
                    intent.putExtra("VideoPlay_VideoTitle","播放视频");
                    intent.putExtra("VideoPlay_VideoID",position);
                    context.startActivity(intent);
                    return;
                }

            }
        });

        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is removed from the shared list by identity and from the cache by the
                // position captured at bind time. Then the listener is told, and the cache is
                // rebuilt from the list.
                imageList.remove(bean);
                imageListCache.remove(position);
                if(imageItemClickListener != null){
                    imageItemClickListener.deleteImageListenner(position, bean);
                }
                // After the rebuild the add tile comes back whenever the list dropped below
                // maxSize. For example, 9 of 9 items becomes 8, and the tile reappears.
                updateImageList(imageList);
            }
        });

        return convertView;
    }

    /**
     * With edit mode on and the list below maxSize, an AddImage bean is appended whose path is the
     * drawable's resource URI. Otherwise a trailing AddImage entry, if present, is removed. This
     * method does not redraw; callers must notify.
     */
    public void setEditAble(boolean editAble) {
        this.editAble = editAble;
        if(editAble && imageList.size() < maxSize){
            // 添加一张图片用于跳转
            ImageLayoutBean bean = new ImageLayoutBean();
            bean.setFilePath(MediaUtils.getResourceUri(context, R.drawable.icon_apply_shoot));
            bean.setImageType(ImageType.AddImage);
            imageListCache.add(bean);
        } else if(!imageListCache.isEmpty()) {
            // 判断最后一张是不是上传图片，如果是要删除
            ImageLayoutBean tampBean = imageListCache.get(imageListCache.size() - 1);
            if(ImageType.AddImage.equals(tampBean.getImageType())){
                imageListCache.remove(imageListCache.size() - 1);
            }
        }
    }

    public void setImageItemClickListener(ImageLayout.ImageItemClickListener imageItemClickListener) {
        this.imageItemClickListener = imageItemClickListener;
    }

    public void setMaxSize(int maxSize){
        this.maxSize = maxSize;
    }

    /**
     * The cache is cleared and refilled before setEditAble runs, so the add tile always lands last
     * and any earlier one is discarded.
     */
    public void updateImageList(List<ImageLayoutBean> imageList){
        this.imageList = imageList;
        this.imageListCache.clear();
        this.imageListCache.addAll(imageList);

        setEditAble(editAble);
        notifyDataSetChanged();
    }

    /**
     * Holds the three views looked up once per inflated row and reused through the row's tag.
     */
    public static class ViewHolder {
        public View rootView;
        public RoundImageView picture_iv;
        public ImageView videoPlay_iv;
        public ImageView delete_iv;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.picture_iv = (RoundImageView) rootView.findViewById(R.id.picture_iv);
            this.videoPlay_iv = (ImageView) rootView.findViewById(R.id.videoPlay_iv);
            this.delete_iv = (ImageView) rootView.findViewById(R.id.delete_iv);
        }

    }
}
