/*
 * View given one page of training videos and whether more pages exist.
 */
package com.hj.app.galdaro.biz.train.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.train.bean.TrainVideoBean;

import java.util.List;

public interface TrainCourseListView extends IMvpView {

    void setCourses(List<TrainVideoBean> courses, boolean isNoMore);
}
