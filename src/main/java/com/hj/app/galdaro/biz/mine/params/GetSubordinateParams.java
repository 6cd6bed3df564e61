/*
 * Holds only the page number and page size of a subordinate account list request.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 下级账号入参: 分页
 */
public class GetSubordinateParams {
    private int pageNo;
    private int pageSize;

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
