/*
 * A BaseAdapter that draws an image list as grid cells, adding one add-image tile at the end when
 * editing is on and fewer than maxCount images are present. imageList is the caller's list, held
 * by reference; items is this adapter's copy of it plus the optional trailing tile. Every rebuild
 * goes through updateData, which copies imageList and then re-runs updateAddButton. A delete edits
 * both lists and reports to the listener; tapping a picture or the add tile opens a viewer or the
 * picker through ImageUtils.
 */
package com.galdaro.custclothes.common.view.imagelayout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.galdaro.custclothes.R;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ImageType;
import com.galdaro.custclothes.common.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageLayoutAdapter extends BaseAdapter {
    /**
     * Cached in each inflated cell's tag so recycled cells skip findViewById.
     */
    public static class ViewHolder{
        public View rootView;
        public ConstraintLayout imageContainer;
        public ImageView pictureView;
        public ImageView deleteView;
        public RelativeLayout addView;
        public TextView addHintView;
        public ViewHolder(View ro){
            rootView = ro;

            imageContainer = ro.findViewById(R.id.img_cl);
            pictureView = ro.findViewById(R.id.picture_iv);
            deleteView = ro.findViewById(R.id.delete_iv);

            addView = ro.findViewById(R.id.add_rl);
            addHintView = ro.findViewById(R.id.addImg_tv);
        }
    }
    private List<ImageLayoutBean> items = new ArrayList<>();
    private boolean editable = false;
    private Context context;
    private int maxCount = 3;
    private ImageLayout.OnImageDeleteListener deleteListener;
    /**
     * Shared with the owning layout, so removals here also change the caller's list.
     */
    private List<ImageLayoutBean> imageList;
    public ImageLayoutAdapter(Context context, List<ImageLayoutBean> imageList, boolean canDelete, ImageLayout.OnImageDeleteListener listener){
        this.context = context;
        deleteListener = listener;
        this.imageList = imageList;

        items.addAll(imageList);
        editable = canDelete;
    }


    /**
     * With canAdd true, maxCount 3 and 2 images, a tile whose path is the camera drawable is
     * appended, giving 3 cells; with 3 images none is added. It appends without looking for an
     * existing tile, so items is expected to hold no tile yet, as after updateData clears it.
     */
    public void updateAddButton(boolean canAdd){
        editable = canAdd;
        if (canAdd)
        {
            if (imageList.size() < maxCount){
                ImageLayoutBean bean = new ImageLayoutBean();
                bean.setFilePath(ImageUtils.getResourceUri(context,R.drawable.cc_icon_camera_30));
                bean.setImageType(ImageType.AddImage);
                items.add(bean);
                return;
            }
        }
        //移除添加按钮
        if (items.isEmpty()){
            return;
        }
        ImageLayoutBean bean = items.get(items.size() - 1);
        if (ImageType.AddImage.equals(bean.getImageType())){
            items.remove(items.size() - 1);
        }

    }
    public void setDeleteListener(ImageLayout.OnImageDeleteListener listener){
        deleteListener = listener;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids because the items carry no stable id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.cc_image_layout_adapter_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder)convertView.getTag();
        }
        ImageLayoutBean bean = items.get(position);

        if (editable){
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        else{
            holder.deleteView.setVisibility(View.GONE);
        }
        if (ImageType.AddImage.equals(bean.getImageType())){
            holder.imageContainer.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);
        }
        else{
            holder.imageContainer.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.GONE);
        }

        // Counts only real images, so with maxCount 3 and 1 image the hint offers 2 more.
        int sizeRemain = maxCount - imageList.size();
        holder.addHintView.setText("可再加" + sizeRemain + "张");

        ImageUtils.loadRoundedImage(context,holder.pictureView,bean.getFilePath(),10);

        holder.pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An index in items equals the same index in imageList because the only extra
                // cell, the add tile, is always last.
                ImageUtils.showImageDialog((Activity) context,imageList,position);
            }
        });

        // 添加图片
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sizeRemain = maxCount - imageList.size();
                // Limits the picker to the free slots, e.g. maxCount 3 with 2 images allows one
                // more pick.
                ImageUtils.pickImage((FragmentActivity) context,"请授予我们读写存储的权限以用于上传相片",sizeRemain);
            }
        });
        // 删除
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean and position were captured when this cell was bound; the bean leaves the
                // shared list, then items, the listener is told, and updateData rebuilds items so
                // the add tile comes back if the count dropped below maxCount.
                imageList.remove(bean);
                items.remove(position);
                if (deleteListener != null){
                    deleteListener.onImageDeleted(position,bean);
                }
                updateData(imageList);
            }
        });
        return convertView;
    }
    /**
     * Items are not rebuilt here; the new limit applies on the next updateData or updateAddButton,
     * and hints use it on the next redraw.
     */
    public void setMaxCount(int size)
    {
        maxCount = size;
    }
    /**
     * This order keeps the invariant: copy the real images, then add or drop the tile, then
     * redraw.
     */
    public void updateData(List<ImageLayoutBean> newList){
        // 修改数据
        imageList = newList;
        items.clear();
        items.addAll(newList);

        //修改添加按钮
        updateAddButton(editable);

        //刷新数据
        notifyDataSetChanged();
    }
}
