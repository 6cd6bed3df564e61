/*
 * Adds the store id and name to the inherited sales figures, taking its Serializable type from
 * SalesPerformanceBean.
 */
package com.hj.app.galdaro.biz.mine.bean;

/**
 * 门店销售业绩, 嵌在督导业绩中传递, 故须可序列化
 */
public class StorePerformanceBean extends SalesPerformanceBean {
    /**
     * An int here, while StorePerformanceParams carries the store id as a String.
     */
    private int storeId;
    private String storeName;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
