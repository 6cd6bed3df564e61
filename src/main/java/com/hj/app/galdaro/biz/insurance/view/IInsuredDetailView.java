/*
 * Contract that InsuredDetailPresenter drives: it gets one parsed InsuredDetailBean, and errors
 * come through IMvpView.
 */
package com.hj.app.galdaro.biz.insurance.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.insurance.bean.InsuredDetailBean;

public interface IInsuredDetailView extends IMvpView {
    void setInsuredDetail(InsuredDetailBean bean);
}
