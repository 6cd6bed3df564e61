/*
 * Serializable holder of an article's id and title. Being Serializable is what lets an instance
 * travel in an Intent between activities.
 */
package com.hj.app.galdaro.biz.train.bean;

import java.io.Serializable;

/**
 * 技训文章, handed to TrainArticleDetailActivity under "article".
 */
public class TrainArticleBean implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
