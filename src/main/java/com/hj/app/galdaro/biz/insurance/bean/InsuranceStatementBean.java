/*
 * Plain serializable holder of one statement article's fields, each set and read through a
 * matching accessor with no checks. It has the same fields as ProductArticleListBean except ctime
 * and utime, though the two types share no supertype.
 */
package com.hj.app.galdaro.biz.insurance.bean;

import java.io.Serializable;

/**
 * 保险声明
 */

public class InsuranceStatementBean implements Serializable {
    /**
     * Reads null until set, and getArctile then returns null.
     */
    private String arctile;
    private int articleId;
    private String name;
    /**
     * open, skip and sort are raw ints that read 0 when unset; no constants here give their values
     * meaning.
     */
    private int open;
    private int productId;
    private int skip;
    private int sort;

    public String getArctile() {
        return arctile;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getName() {
        return name;
    }

    public int getOpen() {
        return open;
    }

    public int getProductId() {
        return productId;
    }

    public int getSkip() {
        return skip;
    }

    public int getSort() {
        return sort;
    }

    public void setArctile(String arctile) {
        this.arctile = arctile;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
