/*
 * Contract for a view that receives a page of goods consultation entries, flagged as refresh or
 * not.
 */
package com.hj.app.galdaro.biz.product.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.product.bean.GoodsConsultationBean;

import java.util.List;

public interface GoodsConsultationView extends IMvpView {

    void setConsultationList(List<GoodsConsultationBean> list, boolean isReFresh);
}
