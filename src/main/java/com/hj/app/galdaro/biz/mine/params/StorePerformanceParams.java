/*
 * Holds the store id and month of one store performance request.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 门店业绩入参: 门店 id 和月份
 */
public class StorePerformanceParams {
    private String storeId;
    /**
     * A free-form string; no month format is checked here.
     */
    private String date;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
