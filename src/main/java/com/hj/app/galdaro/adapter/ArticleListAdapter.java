/*
 * Binds article titles into item_article rows, using the text_read colour for read articles and
 * black for unread ones.
 */
package com.hj.app.galdaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.news.bean.ArticleBean;

import java.util.List;

/**
 * 资讯文章列表; an opened article is shown in the read colour.
 */
public class ArticleListAdapter extends SimpleAdapter<ArticleBean> {
    private static final int layoutResId = R.layout.item_article;

    public ArticleListAdapter(Context context, List<ArticleBean> list) {
        super(context, layoutResId, list);
    }

    /**
     * Public access to the list held by SimpleAdapter.
     */
    public List<ArticleBean> getData() {
        return getDatas();
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleBean item) {
        TextView title = holder.getTextView(R.id.tv_article_title);
        title.setText(item.getTitle());
        // The colour is set on every bind, because a recycled row would otherwise keep the
        // previous article's colour.
        title.setTextColor(item.isRead() ? context.getResources().getColor(R.color.text_read) : Color.BLACK);
    }
}
