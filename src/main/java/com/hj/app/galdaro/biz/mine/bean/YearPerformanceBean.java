/*
 * Holds a yearly total (yearMoney, a string) with a timestamp and a list of per-month entries.
 * Nothing in this class ties the total to the sum of the months.
 */
package com.hj.app.galdaro.biz.mine.bean;

import java.util.List;

public class YearPerformanceBean {

    private long addTime;
    /**
     * Null until setList is called.
     */
    private List<MonthPerformanceBean> list;
    private String yearMoney;

    public long getAddTime() {
        return addTime;
    }

    public List<MonthPerformanceBean> getList() {
        return list;
    }

    public String getYearMoney() {
        return yearMoney;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setList(List<MonthPerformanceBean> list) {
        this.list = list;
    }

    public void setYearMoney(String yearMoney) {
        this.yearMoney = yearMoney;
    }

}
