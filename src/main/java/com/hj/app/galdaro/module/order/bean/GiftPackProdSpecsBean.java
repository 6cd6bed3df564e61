/*
 * Serializable model of one product spec inside a gift-pack product: names, code, pinyin, price,
 * display flags, sort order and timestamps as received. It also carries selectNum, a client-side
 * count of how many of this spec have been chosen. The count is not in the sample payload and
 * starts at 0. Instances sit in GiftPackProductBean's specs list.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;

public class GiftPackProdSpecsBean implements Serializable {

    /**
     * Fixed id so serialized instances stay readable while field types stay compatible.
     */
    private static final long serialVersionUID = 2090272261872583053L;

    /**
     * alia : 别名
     * allName : 全名
     * code : 产品码
     * createTime : 0
     * id : 1
     * isDel : 0
     * isHot : 0
     * isShow : 1
     * pinyin : 拼音
     * price : 20
     * productAllName : 全名
     * productId : 1
     * sort : 0
     * specName : 规格
     * updateTime : 0
     */

    private String alia;
    private String allName;
    private String code;
    private long createTime;
    private int id;
    /**
     * isDel, isHot and isShow are ints, with sample values 0 or 1, not booleans, so callers
     * compare them numerically.
     */
    private int isDel;
    private int isHot;
    private int isShow;
    private String pinyin;
    /**
     * Double, so summing spec prices can accumulate binary rounding error.
     */
    private double price;
    private String productAllName;
    private int productId;
    private int sort;
    private String specName;
    private long updateTime;
    /**
     * Client-only counter, explicitly zero so a fresh spec starts with nothing chosen; it is not
     * in the sample payload.
     */
    private int selectNum = 0;

    public String getAlia() {
        return alia;
    }

    public String getAllName() {
        return allName;
    }

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getPinyin() {
        return pinyin;
    }

    public double getPrice() {
        return price;
    }

    public String getProductAllName() {
        return productAllName;
    }

    public int getProductId() {
        return productId;
    }

    public int getSort() {
        return sort;
    }

    public String getSpecName() {
        return specName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAlia(String alia) {
        this.alia = alia;
    }

    public void setAllName(String allName) {
        this.allName = allName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductAllName(String productAllName) {
        this.productAllName = productAllName;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getSelectNum() {
        return selectNum;
    }

    /**
     * Accepts any int, including negatives, with no bounds check.
     */
    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
