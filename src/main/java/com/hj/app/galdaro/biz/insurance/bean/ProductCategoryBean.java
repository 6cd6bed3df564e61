/*
 * Holds one product category: an image reference, a name, an int open flag, a type id and a sort
 * value, with plain getters and setters. It implements Serializable, and a public constant
 * supplies a fixed key string.
 */
package com.hj.app.galdaro.biz.insurance.bean;

import java.io.Serializable;

public class ProductCategoryBean implements Serializable {

    /**
     * A compile-time constant, so code that reads it gets the value inlined at compile time.
     */
    public final static String CATEGORY="category";

    private String img;
    private String name;
    private int open;
    private int productTypeId;
    /**
     * An int with no check, so equal or negative values can be stored freely.
     */
    private int sort;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getOpen() {
        return open;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public int getSort() {
        return sort;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
