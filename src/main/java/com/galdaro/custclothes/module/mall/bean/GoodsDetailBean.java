/*
 * Holds the full detail of one product: scalar fields such as id, category id, name, price and
 * sort, plus four lists that nest the other detail beans. The lists hold body attributes, product
 * attributes (each with its own value list), product codes and SKUs. Serializing an instance also
 * serializes everything in those lists, so each element and each list implementation must be
 * serializable. The lists and strings stay null until set.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GoodsDetailBean implements Serializable {

    private String alia;

    private List<GoodsDetailBodyBean> bodyAttrList;

    /**
     * The category id, an int that matches the id field type of GoodsCategoryBean.
     */
    private int catId;

    private String content;

    private int id;

    // 是否热销推荐
    private int isHot;

    private String pinyin;

    /**
     * BigDecimal keeps the price as an exact decimal. Compare prices with compareTo, because
     * equals also compares scale, so 2.0 and 2.00 are not equal.
     */
    private BigDecimal price;

    private int produceDays;

    /**
     * Each GoodsDetailProductBean carries its own valueList of GoodsDetailProdValueBean, which
     * gives attributes and their values two levels of nesting.
     */
    private List<GoodsDetailProductBean> productAttrList;

    private List<GoodsDetailProdCodeBean> productCodeList;

    private String productName;

    /**
     * Each SKU refers to attribute values only through its attrValueIds string.
     */
    private List<GoodsDetailSkuBean> skuList;

    private int sort;

    /**
     * A fixed version id so that serialized detail objects stay readable after compatible changes.
     */
    private static final long serialVersionUID = 4698243326562008043L;

    public String getAlia() {
        return alia;
    }

    public List<GoodsDetailBodyBean> getBodyAttrList() {
        return bodyAttrList;
    }

    public int getCatId() {
        return catId;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getIsHot() {
        return isHot;
    }

    public String getPinyin() {
        return pinyin;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getProduceDays() {
        return produceDays;
    }

    public List<GoodsDetailProductBean> getProductAttrList() {
        return productAttrList;
    }

    public List<GoodsDetailProdCodeBean> getProductCodeList() {
        return productCodeList;
    }

    public String getProductName() {
        return productName;
    }

    public List<GoodsDetailSkuBean> getSkuList() {
        return skuList;
    }

    public int getSort() {
        return sort;
    }

    public void setAlia(String alia) {
        this.alia = alia;
    }

    public void setBodyAttrList(List<GoodsDetailBodyBean> bodyAttrList) {
        this.bodyAttrList = bodyAttrList;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setProduceDays(int produceDays) {
        this.produceDays = produceDays;
    }

    public void setProductAttrList(List<GoodsDetailProductBean> productAttrList) {
        this.productAttrList = productAttrList;
    }

    public void setProductCodeList(List<GoodsDetailProdCodeBean> productCodeList) {
        this.productCodeList = productCodeList;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSkuList(List<GoodsDetailSkuBean> skuList) {
        this.skuList = skuList;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
