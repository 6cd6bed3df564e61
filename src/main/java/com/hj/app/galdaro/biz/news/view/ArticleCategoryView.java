/*
 * Receives the category list from ArticleCategoryPresenter, which calls setCategories only with a
 * non-empty list.
 */
package com.hj.app.galdaro.biz.news.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.news.bean.ArticleCategoryBean;

import java.util.List;

public interface ArticleCategoryView extends IMvpView {

    void setCategories(List<ArticleCategoryBean> categories);
}
