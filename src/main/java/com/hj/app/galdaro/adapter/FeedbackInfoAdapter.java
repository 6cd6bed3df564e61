/*
 * Shows one feedback record per row: the submitted content, then either the reply or a waiting
 * message, with the matching time.
 */
package com.hj.app.galdaro.adapter;

import android.app.Activity;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.mine.bean.FeedbackMsgBean;
import com.hj.app.galdaro.util.DateUtil;

import java.util.List;

/**
 * 反馈记录: 反馈内容和回复; 尚未回复时显示等待提示和反馈时间
 */
public class FeedbackInfoAdapter extends SimpleAdapter<FeedbackMsgBean> {

    public FeedbackInfoAdapter(Activity activity, List<FeedbackMsgBean> list) {
        super(activity, R.layout.item_feedback_info, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedbackMsgBean item) {
        holder.getTextView(R.id.tv_content).setText(item.getContent());
        // A null reply and an empty reply both count as not yet replied.
        boolean replied = item.getReplyContent() != null && !item.getReplyContent().isEmpty();
        holder.getTextView(R.id.tv_reply).setText(replied ? item.getReplyContent() : context.getString(R.string.feedback_wait_reply));
        // The time follows the reply state: a replied item shows its reply time, an unreplied one
        // its creation time. A zero timestamp leaves the field blank instead of being formatted.
        long time = replied ? item.getReplyTime() : item.getCreateTime();
        holder.getTextView(R.id.tv_time).setText(time == 0 ? "" : DateUtil.formatDateMinute(time));
    }
}
