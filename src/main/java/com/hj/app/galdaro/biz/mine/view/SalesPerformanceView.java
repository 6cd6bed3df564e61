package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.bean.SalesPerformanceBean;

/**
 * 销售业绩接口返回数据
 */
public interface SalesPerformanceView extends IMvpView {

    /**
     * 销售业绩
     */
    void setSalesPerformance(SalesPerformanceBean salesPerformanceBean);
}
