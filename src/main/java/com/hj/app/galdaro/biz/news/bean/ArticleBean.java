package com.hj.app.galdaro.biz.news.bean;

import java.io.Serializable;

/**
 * 资讯文章; read is only kept on the client, once a row has been opened.
 */
public class ArticleBean implements Serializable {
    /**
     * Serializable because seeDetail passes the whole bean as the "article" Intent extra.
     */
    private int id;
    private String title;
    private boolean read;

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

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
