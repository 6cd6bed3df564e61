/*
 * Lists the user's feedback entries, each row showing the feedback text, a reply line and a time.
 * The reply line and time come from the first reply when one exists. Otherwise the row shows a
 * fixed waiting message and the time the feedback was created.
 */
package com.galdaro.custclothes.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.module.mine.bean.FeedbackBean;
import com.galdaro.custclothes.module.mine.bean.FeedbackReplyListBean;

import java.util.List;

/**
 * 反馈列表
 *
 */
public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<FeedbackBean> feedbacks;

    public FeedbackAdapter(Context context, List<FeedbackBean> feedbacks) {
        this.context = context;
        this.feedbacks = feedbacks;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.feedbacks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        FeedbackBean bean = feedbacks.get(position);
        holder.contentView.setText(ConvertUtils.toStringOrEmpty(bean.getContent()));
        // A null list and an empty list are treated the same; the size check is reached only when
        // the list is non-null.
        if(null == bean.getFeedbackReplyList() || bean.getFeedbackReplyList().size() <= 0) {
            // A fixed message saying the feedback was received and to wait. Together with the
            // creation time it fills both fields, so a recycled row never keeps an earlier reply.
            holder.replyView.setText("您的反馈已收到,请稍作等待");
            holder.timeView.setText(ConvertUtils.toStringOrEmpty(bean.getCreateTime()));
        } else {
            // Only element 0 is shown, so a feedback with three replies displays just whichever
            // reply the list holds first, with that reply's time.
            FeedbackReplyListBean replyBean = bean.getFeedbackReplyList().get(0);
            holder.replyView.setText(ConvertUtils.toStringOrEmpty(replyBean.getContent()));
            holder.timeView.setText(ConvertUtils.toStringOrEmpty(replyBean.getCreateTime()));
        }
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_feedback_list_item, parent, false);

        return new FeedbackViewHolder(inflate);
    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private RelativeLayout contentLayout;
        private TextView contentView;
        private TextView replyView;
        private TextView timeView;

        public FeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            this.contentLayout = itemView.findViewById(R.id.content_rl);
            this.contentView = itemView.findViewById(R.id.content_tv);
            this.replyView = itemView.findViewById(R.id.reply_tv);
            this.timeView = itemView.findViewById(R.id.time_tv);
        }
    }
}
