package com.hj.app.galdaro.biz.news.params;

/**
 * JSON body for the article detail.
 */
public class ArticleDetailParams {
    /**
     * Article id; as a primitive it is serialized as 0 when unset.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
