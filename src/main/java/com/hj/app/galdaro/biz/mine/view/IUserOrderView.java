/*
 * View contract that receives a list of store orders together with a boolean b.
 */
package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.bean.StoreOrderBean;

import java.util.List;

/**
 * 查询订单的view
 */
public interface IUserOrderView extends IMvpView {
    void setOrder(List<StoreOrderBean> dataList, boolean b);
}
