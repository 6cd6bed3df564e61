/*
 * Binds each consultation row: the question text, its creation time to the minute, and a reply
 * line that appears only when a reply exists.
 */
package com.hj.app.galdaro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.product.bean.GoodsConsultationBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 商品咨询: 提问, 时间, 以及有回复时的回复
 */
public class GoodsConsultationAdapter extends SimpleAdapter<GoodsConsultationBean> {
    private static final int layoutResId = R.layout.item_goods_consultation;

    public GoodsConsultationAdapter(Context context, List<GoodsConsultationBean> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsConsultationBean item) {
        holder.getTextView(R.id.tv_consultation_content).setText(item.getContent());
        // createTime is read as epoch milliseconds and formatted in the device's default time
        // zone.
        holder.getTextView(R.id.tv_consultation_time).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getCreateTime())));
        TextView reply = holder.getTextView(R.id.tv_consultation_reply);
        boolean replied = item.getReply() != null && !item.getReply().isEmpty();
        // Visibility is set on every bind because a recycled row may still show or hide the reply
        // from its previous item. The text is set even when the view is hidden.
        reply.setVisibility(replied ? View.VISIBLE : View.GONE);
        reply.setText(item.getReply());
    }
}
