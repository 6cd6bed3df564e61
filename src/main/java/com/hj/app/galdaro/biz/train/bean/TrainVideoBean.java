/*
 * One course video; the only field it holds is the title.
 */
package com.hj.app.galdaro.biz.train.bean;

/**
 * 技训课程视频
 */
public class TrainVideoBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
