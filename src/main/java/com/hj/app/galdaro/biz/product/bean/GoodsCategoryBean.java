/*
 * Serializable holder for one product category: id, name and image address. fastjson fills it from
 * the list that HomeProductPresenter passes to setGoodsCategory.
 */
package com.hj.app.galdaro.biz.product.bean;

import java.io.Serializable;

/**
 * 商品栏目
 */
public class GoodsCategoryBean implements Serializable {

    private int id;
    private String name;
    private String img;

    public GoodsCategoryBean() {
    }

    /**
     * Builds a category without an image, so img stays null.
     */
    public GoodsCategoryBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
