/*
 * Receives the three parts of the training home screen: banners, one article category with its
 * articles, and a page of courses with a last-page flag.
 */
package com.hj.app.galdaro.biz.train.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.train.bean.NewStoreOpensBean;
import com.hj.app.galdaro.biz.train.bean.TrainCourseBean;
import com.hj.app.galdaro.view.banner.bean.BannerBean;

import java.util.List;

public interface TrainView extends IMvpView {
    void setTrainBanners(List<BannerBean> banners);

    void setNewStoreOpens(NewStoreOpensBean newStoreOpensList);

    void setStoreManagerCourses(List<TrainCourseBean> courses, boolean isLastPage);
}
