package com.hj.app.galdaro.biz.mine.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.bean.YearPerformanceBean;

/**
 * 十二个月业绩接口
 */

public interface PerformanceDetailView extends IMvpView {

    /**
     * 设置详情
     * @param yearPerformance 12各月业绩
     */
    void setPerformanceDetail(YearPerformanceBean yearPerformance);
}
