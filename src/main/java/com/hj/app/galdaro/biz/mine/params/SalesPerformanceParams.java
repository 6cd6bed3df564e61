/*
 * Request body with a user id and a date, both strings; fastjson emits them as appUserId and date
 * through the getters.
 */
package com.hj.app.galdaro.biz.mine.params;

public class SalesPerformanceParams {

    private String appUserId;
    private String date;

    public String getAppUserId() {
        return appUserId;
    }

    public String getDate() {
        return date;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
