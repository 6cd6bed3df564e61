package com.hj.app.galdaro.biz.news.bean;

import java.io.Serializable;

/**
 * 文章分类: one news tab, also the category of the train articles.
 */
public class ArticleCategoryBean implements Serializable {
    /**
     * name is the tab label; id identifies the category in list requests.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
