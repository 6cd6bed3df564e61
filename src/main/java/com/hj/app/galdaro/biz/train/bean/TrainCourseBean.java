package com.hj.app.galdaro.biz.train.bean;

/**
 * 技训课程: one course type; its videos are listed by TrainCourseListActivity.
 */
public class TrainCourseBean {
    /**
     * This value is what TrainCourseListParams.type carries when listing the videos of this
     * course.
     */
    private int type;
    private String typeName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
