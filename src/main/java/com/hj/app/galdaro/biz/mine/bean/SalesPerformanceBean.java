/*
 * Base holder for sales figures that the store and per-person beans extend; it is Serializable,
 * and so are the ProductOrderBean items in its list.
 */
package com.hj.app.galdaro.biz.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 销售业绩: 所选月份销量、结算时间、年度累计(万元)及产品列表
 */
public class SalesPerformanceBean implements Serializable {
    /**
     * Volumes are strings, shown as sent with no numeric parsing, so no rounding happens here.
     */
    private String saleVolume;
    private long addTime;
    private String yearSaleVolume;
    private List<ProductOrderBean> list;

    public String getSaleVolume() {
        return saleVolume;
    }

    public void setSaleVolume(String saleVolume) {
        this.saleVolume = saleVolume;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getYearSaleVolume() {
        return yearSaleVolume;
    }

    public void setYearSaleVolume(String yearSaleVolume) {
        this.yearSaleVolume = yearSaleVolume;
    }

    public List<ProductOrderBean> getList() {
        return list;
    }

    public void setList(List<ProductOrderBean> list) {
        this.list = list;
    }
}
