/*
 * Holds one supervisor's sales figures: a user id and real name, a sale volume and a yearly sale
 * volume as strings, a timestamp, and a list of StorePerformanceBean entries. It implements
 * Serializable, so Java serialization writes the list too, and that succeeds only if the concrete
 * list and every element in it are serializable at runtime.
 */
package com.hj.app.galdaro.biz.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 督导销售绩效实体类
 */
public class SupervisorPerformanceBean implements Serializable {

    private long addTime;
    /**
     * Stored as an int here, while SalesPerformanceParams sends appUserId as a String, so values
     * need converting between the two.
     */
    private int appUserId;
    /**
     * Null until setList is called; callers that iterate must check for that.
     */
    private List<StorePerformanceBean> list;
    private String realName;
    private String saleVolume;
    private String yearSaleVolume;

    public long getAddTime() {
        return addTime;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public List<StorePerformanceBean> getList() {
        return list;
    }

    public String getRealName() {
        return realName;
    }

    public String getSaleVolume() {
        return saleVolume;
    }

    public String getYearSaleVolume() {
        return yearSaleVolume;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public void setList(List<StorePerformanceBean> list) {
        this.list = list;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSaleVolume(String saleVolume) {
        this.saleVolume = saleVolume;
    }

    public void setYearSaleVolume(String yearSaleVolume) {
        this.yearSaleVolume = yearSaleVolume;
    }
}
