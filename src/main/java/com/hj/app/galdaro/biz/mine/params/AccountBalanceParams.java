/*
 * Holds the year and employee id that a yearly performance request is built from, with no checks.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 年度业绩入参: 年份和员工 id
 */
public class AccountBalanceParams {
    private int year;
    private String appUserId;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
