package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.bean.SalesListBean;
import com.hj.app.galdaro.biz.mine.bean.StorePerformanceBean;

/**
 * 销售门店列表
 */
public interface SalesListView extends IMvpView {

    /**
     * 显示销售列表
     */
    void setSalesList(SalesListBean salesListBeanList);

    /**
     * 根据门店ID查询门店是否还在负责范围内
     */
    void setStorePerformanceByStoreId(StorePerformanceBean storePerformanceBean);
}
