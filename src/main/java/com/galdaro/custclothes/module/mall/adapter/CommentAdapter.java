/*
 * Lists comments in a RecyclerView: the user's avatar and masked name, the comment text, its time,
 * and a set of images. onBindViewHolder fills the text views from the CommentBean and passes the
 * images string to loadImages. loadImages turns that string into ImageLayoutBean entries marked as
 * network images and hands them to the ImageLayout. The user fields are touched only when the
 * comment has a user.
 */
package com.galdaro.custclothes.module.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.R;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ImageType;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.common.utils.ImageUtils;
import com.galdaro.custclothes.common.utils.StringHelper;
import com.galdaro.custclothes.common.view.CircleImageView;
import com.galdaro.custclothes.common.view.imagelayout.ImageLayout;
import com.galdaro.custclothes.module.mall.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private Context context;
    private List<CommentBean> comments;
    private LayoutInflater inflater;

    public CommentAdapter(Context context, List<CommentBean> comments) {
        this.context = context;
        this.comments = comments;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_comment_list_item, parent, false);
        return new CommentViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommentBean bean = comments.get(position);
        CommentBean.UserBean user = bean.getUser();
        // The avatar is loaded only for a non-empty head image URL. The name goes through
        // StringHelper.maskString before it is displayed.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getHeadImg())) {
                ImageUtils.loadImage(context, holder.avatarImage, user.getHeadImg());
            }
            holder.userNameText.setText(StringHelper.maskString(user.getRealName()));
        }
        // Content and time are set on every bind, whether or not a user is present.
        holder.contentText.setText(ConvertUtils.toStringOrEmpty(bean.getContent()));
        holder.timeText.setText(ConvertUtils.toStringOrEmpty(bean.getCreateTime()));
        // The images string is parsed again each time the row is bound.
        loadImages(holder.imageLayout, bean.getImages());
    }

    /**
     * Treats the images string as comma-separated paths: "a.jpg,b.jpg" gives two entries and
     * "a.jpg" gives one, each typed as ImageType.NetImage.
     */
    private void loadImages(ImageLayout imageLayout, String images) {
        // An empty or null string sets an empty list and returns early, so a recycled row does not
        // keep its earlier images.
        if (TextUtils.isEmpty(images)) {
            imageLayout.setImageList(new ArrayList<ImageLayoutBean>());
            return;
        }
        List<ImageLayoutBean> imgList = new ArrayList<>();
        // String.split drops trailing empty pieces, so "a,b," yields two entries. ",a" yields an
        // empty first path followed by "a", and both are added as they are.
        if (images.contains(",")) { // 多张
            String[] imgs = images.split(",");
            for (String img : imgs) {
                ImageLayoutBean bean = new ImageLayoutBean();
                bean.setFilePath(img);
                bean.setImageType(ImageType.NetImage);
                imgList.add(bean);
            }
        } else { // 一张
            // A value without a comma skips the split and becomes a single entry, the same result
            // split would give.
            ImageLayoutBean bean = new ImageLayoutBean();
            bean.setFilePath(images);
            bean.setImageType(ImageType.NetImage);
            imgList.add(bean);
        }
        imageLayout.setImageList(imgList);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private LinearLayout contentLayout; // 全部布局
        private CircleImageView avatarImage; // 用户头像
        private TextView userNameText; // 用户名
        private TextView contentText; // 评论内容
        private ImageLayout imageLayout; // 图片
        private TextView timeText; // 评价时间

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            contentLayout = rootView.findViewById(R.id.content_ll);
            userNameText = rootView.findViewById(R.id.realName_tv);
            contentText = rootView.findViewById(R.id.content_tv);
            avatarImage = rootView.findViewById(R.id.headImg_iv);
            timeText = rootView.findViewById(R.id.createTime_tv);
            imageLayout = rootView.findViewById(R.id.imageList_il);
        }
    }
}
