/*
 * Holds a regional manager's own sales figures together with a nested list of supervisor
 * performance entries, parsed as one object.
 */
package com.hj.app.galdaro.biz.mine.bean;

import java.util.List;

/**
 * 区域经理销售业绩及其下属督导的业绩
 */
public class ManagerPerformanceBean {
    private String appUserId;
    private String realName;
    private String saleVolume;
    private long addTime;
    /**
     * Each element is a SupervisorPerformanceBean; the field stays null if the JSON carries no
     * list, so callers should check before iterating.
     */
    private List<SupervisorPerformanceBean> list;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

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

    public List<SupervisorPerformanceBean> getList() {
        return list;
    }

    public void setList(List<SupervisorPerformanceBean> list) {
        this.list = list;
    }
}
