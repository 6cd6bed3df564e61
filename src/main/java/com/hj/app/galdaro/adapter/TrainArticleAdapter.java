/*
 * Binds only each article's title. No click listener is set here, so any tap behaviour has to be
 * supplied by the adapter's owner through setOnItemClickListener.
 */
package com.hj.app.galdaro.adapter;

import android.content.Context;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.train.bean.TrainArticleBean;

import java.util.List;

/**
 * 技训文章 in the horizontal list of the train tab.
 */
public class TrainArticleAdapter extends SimpleAdapter<TrainArticleBean> {
    private static final int layoutResId = R.layout.item_train_article;

    public TrainArticleAdapter(Context context, List<TrainArticleBean> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainArticleBean item) {
        holder.getTextView(R.id.tv_train_article_title).setText(item.getTitle());
    }
}
