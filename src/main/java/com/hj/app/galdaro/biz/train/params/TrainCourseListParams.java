package com.hj.app.galdaro.biz.train.params;

/**
 * JSON body {type, pageNo, pageSize} for the videos of one course type.
 */
public class TrainCourseListParams {
    /**
     * Course type taken from TrainCourseBean. Field names are the JSON keys, so renaming one
     * changes the request body.
     */
    private int type;
    private int pageNo;
    private int pageSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
