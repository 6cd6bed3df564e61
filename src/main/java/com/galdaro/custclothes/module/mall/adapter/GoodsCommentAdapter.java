/*
 * Shows a short comment list in a RecyclerView, with the user's avatar, masked name and text for
 * each comment. onBindViewHolder reads the CommentBean and its optional UserBean. A tap on a row's
 * content area is reported to OnCommentClickListener with the row's adapter position. The adapter
 * holds no selection or edit state; it only reads the list it was given.
 */
package com.galdaro.custclothes.module.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.common.utils.ImageUtils;
import com.galdaro.custclothes.common.utils.StringHelper;
import com.galdaro.custclothes.common.view.CircleImageView;
import com.galdaro.custclothes.module.mall.bean.CommentBean;

import java.util.List;

public class GoodsCommentAdapter extends RecyclerView.Adapter<GoodsCommentAdapter.GoodsCommentViewHolder> {
    private Context context;
    private List<CommentBean> comments;

    private OnCommentClickListener listener;

    public GoodsCommentAdapter(Context context, List<CommentBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    /**
     * onClick reads this field at click time, so the listener may be set before or after rows are
     * bound.
     */
    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GoodsCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_goods_comment_list_item, parent, false);
        return new GoodsCommentViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsCommentViewHolder holder, int position) {
        CommentBean bean = comments.get(position);
        CommentBean.UserBean user = bean.getUser();
        // With no user the avatar and name are cleared, so a recycled row shows no other
        // comment's user.
        if (user != null) {
            // A non-empty head image URL is loaded. Otherwise the drawable is set to null, leaving
            // the avatar empty.
            if (!TextUtils.isEmpty(user.getHeadImg())) {
                ImageUtils.loadImage(context, holder.avatarImage, user.getHeadImg());
            } else {
                holder.avatarImage.setImageDrawable(null);
            }
            // The real name goes through StringHelper.maskString before it is shown.
            holder.userNameText.setText(StringHelper.maskString(user.getRealName()));
        } else {
            holder.avatarImage.setImageDrawable(null);
            holder.userNameText.setText("");
        }
        // The content text is set on every bind, including rows without a user.
        holder.contentText.setText(ConvertUtils.toStringOrEmpty(bean.getContent()));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class GoodsCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        public RelativeLayout contentLayout;
        public CircleImageView avatarImage;
        public TextView userNameText;
        public TextView contentText;

        public GoodsCommentViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            contentLayout = rootView.findViewById(R.id.content_rl);
            avatarImage = rootView.findViewById(R.id.headImg_iv);
            userNameText = rootView.findViewById(R.id.realName_tv);
            contentText = rootView.findViewById(R.id.content_tv);

            // Only content_rl is registered, so the id check in onClick passes for every click
            // wired up here.
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() != R.id.content_rl) {
                return;
            }
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or a data change is still waiting for layout.
                listener.onCommentClick(view, getAdapterPosition());
            }
        }
    }

    public interface OnCommentClickListener {
        void onCommentClick(View view, int position);
    }
}
