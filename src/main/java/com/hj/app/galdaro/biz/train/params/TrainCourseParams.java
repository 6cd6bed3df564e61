package com.hj.app.galdaro.biz.train.params;

/**
 * JSON body {pageNo, pageSize} for the course list of the train tab.
 */
public class TrainCourseParams {
    /**
     * Both are primitives, so both are always sent, with 0 included.
     */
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
