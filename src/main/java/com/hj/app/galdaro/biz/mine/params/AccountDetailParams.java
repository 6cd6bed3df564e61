/*
 * Holds the employee id and paging of one account ledger request, stored as given.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 账户流水入参: 员工 id 和分页
 */
public class AccountDetailParams {
    private String appUserId;
    /**
     * pageNo and pageSize are primitives, so an unset value is 0 rather than absent.
     */
    private int pageNo;
    private int pageSize;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
