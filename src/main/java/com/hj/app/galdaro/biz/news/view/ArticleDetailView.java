/*
 * Receives the one article parsed by ArticleDetailPresenter, which may be null.
 */
package com.hj.app.galdaro.biz.news.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.news.bean.ArticleBean;

public interface ArticleDetailView extends IMvpView {

    void setArticle(ArticleBean articleBean);
}
