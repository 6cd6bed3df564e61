package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.bean.ManagerPerformanceBean;
import com.hj.app.galdaro.biz.mine.bean.StorePerformanceBean;
import com.hj.app.galdaro.biz.mine.bean.SupervisorPerformanceBean;

import java.util.List;

/**
 * 获取下级业绩
 */

public interface SubordinateSalesPerformanceView extends IMvpView {
    /**
     * 查询客经业绩
     */
    void setManagerPerformance(List<ManagerPerformanceBean> dataList);

    /**
     * 查询门店业绩
     */
    void setStorePerformance(List<StorePerformanceBean> dataList);

    /**
     * 查询主管业绩
     */
    void setSupervisorPerformance(List<SupervisorPerformanceBean> dataList);

    /**
     * 根据门店ID查询门店是否还在负责范围内
     */
    void setStorePerformanceByStoreId(StorePerformanceBean storePerformanceBean);
}
