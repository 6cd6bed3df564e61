/*
 * Serializable category entry with a fixed serialVersionUID, so serialized instances stay readable
 * while the fields remain compatible.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;

/**
 * A gift-pack category.
 */
public class GiftPackListBean implements Serializable {

    private static final long serialVersionUID = 6237915128655941182L;

    /**
     * Identifies the category; title holds the text to display.
     */
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
