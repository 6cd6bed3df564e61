/*
 * Adds a person's name and a store name to the inherited sales figures and product list, so one
 * row carries identity and performance together.
 */
package com.hj.app.galdaro.biz.mine.bean;

/**
 * 人员销售清单: 姓名(或门店名)加上销售业绩
 */
public class SalesListBean extends SalesPerformanceBean {
    private String realName;
    private String storeName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
