/*
 * Serializable model of one goods category: name, icon file name, sort order, delete and show
 * flags, and timestamps from the server. It also carries isHot, a client-side flag defaulting to
 * false. Plain fields with getters and setters.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;

public class GoodsCategoryBean implements Serializable {

    /**
     * Fixed id so serialized instances stay readable while field types stay compatible.
     */
    private static final long serialVersionUID = 7813777810921316619L;

    /**
     * catName : 测试
     * createTime : 1522144184613
     * icon : bafe49e6d282a4a0ab5a62f7a34800fe-icon.png
     * id : 1
     * isDel : 0
     * isShow : 1
     * sort : 1
     * updateTime : 1522144184613
     */

    private String catName;
    private long createTime;
    private String icon;
    private int id;
    /**
     * isDel and isShow are int flags, 0 or 1 in the sample, compared numerically rather than as
     * booleans.
     */
    private int isDel;
    private int isShow;
    /**
     * Stored as received; this class does no ordering itself.
     */
    private int sort;
    private long updateTime;
    /**
     * Getter isHot() and setter setHot() make the bean property name "hot", so tools that map by
     * property name expect hot rather than isHot.
     */
    private boolean isHot = false;    // 自定义属性 是否为热门

    public String getCatName() {
        return catName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getSort() {
        return sort;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }
}
