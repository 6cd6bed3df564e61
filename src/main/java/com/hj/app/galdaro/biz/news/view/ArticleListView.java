package com.hj.app.galdaro.biz.news.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.news.bean.ArticleBean;

import java.util.List;

/**
 * isLoadAll tells the view that this page was the last one.
 */
public interface ArticleListView extends IMvpView {

    /**
     * articles is never empty; isLoadAll is true when fewer than pageSize rows came.
     */
    void setArticles(List<ArticleBean> articles, boolean isLoadAll);
}
