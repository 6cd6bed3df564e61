/*
 * Holds one article category with its training articles; TrainPresenter parses an array of these
 * from the reply's data and passes only the first to the view.
 */
package com.hj.app.galdaro.biz.train.bean;

import com.hj.app.galdaro.biz.news.bean.ArticleCategoryBean;

import java.util.List;

public class NewStoreOpensBean {
    private List<TrainArticleBean> articles;
    private ArticleCategoryBean category;

    public List<TrainArticleBean> getArticles() {
        return articles;
    }

    public ArticleCategoryBean getCategory() {
        return category;
    }

    public void setArticles(List<TrainArticleBean> articles) {
        this.articles = articles;
    }

    public void setCategory(ArticleCategoryBean category) {
        this.category = category;
    }
}
