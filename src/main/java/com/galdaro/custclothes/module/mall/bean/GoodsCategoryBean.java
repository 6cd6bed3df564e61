/*
 * Describes one goods category by id, name, icon string, sort number, int show flag and create and
 * update times kept as strings. It also adds a boolean hot flag. Everything is plain getters and
 * setters with no checks, and the class supports Java serialization.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;

public class GoodsCategoryBean implements Serializable {

    /**
     * Unlike the int flags, this is a boolean that starts false, and its accessors are named
     * isHot() and setHot() rather than following the field name.
     */
    private boolean isHot = false;

    private String catName;

    /**
     * Times are kept as raw strings and are not parsed anywhere in this class.
     */
    private String createTime;

    private String icon;

    private int id;

    private int isShow;

    private int sort;

    private String updateTime;

    /**
     * A fixed serialVersionUID keeps the serialized form compatible across compatible class edits.
     */
    private static final long serialVersionUID = -7723402015053333518L;

    public String getCatName() {
        return catName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getSort() {
        return sort;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
