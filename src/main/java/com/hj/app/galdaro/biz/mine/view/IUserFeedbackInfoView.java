/*
 * View contract that receives a list of feedback messages and a flag saying whether more exist.
 */
package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.bean.FeedbackMsgBean;

import java.util.List;

/**
 * 查询意见反馈列表
 */

public interface IUserFeedbackInfoView extends IMvpView {

    void setFeedbackInfo(List<FeedbackMsgBean> dataList, boolean hasMore);

}
