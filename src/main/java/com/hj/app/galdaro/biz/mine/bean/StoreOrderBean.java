/*
 * Holds one store order as returned by the server; unlike the performance beans it is not
 * Serializable.
 */
package com.hj.app.galdaro.biz.mine.bean;

import java.util.List;

/**
 * 门店订单: 下单时间、金额、是否退货及产品列表
 */
public class StoreOrderBean {
    private long orderTime;
    private String saleVolume;
    /**
     * true marks a returned order; it is false when the JSON omits it.
     */
    private boolean retreat;
    private List<ProductOrderBean> list;

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getSaleVolume() {
        return saleVolume;
    }

    public void setSaleVolume(String saleVolume) {
        this.saleVolume = saleVolume;
    }

    public boolean isRetreat() {
        return retreat;
    }

    public void setRetreat(boolean retreat) {
        this.retreat = retreat;
    }

    public List<ProductOrderBean> getList() {
        return list;
    }

    public void setList(List<ProductOrderBean> list) {
        this.list = list;
    }
}
