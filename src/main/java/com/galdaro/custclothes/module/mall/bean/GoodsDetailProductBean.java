/*
 * Describes one product attribute of a product: its name, value and extra price, int flags for
 * rendering, required and show, a listType int, a sort number and timestamps. It also holds
 * valueList, the GoodsDetailProdValueBean entries for this attribute. Three separate int ids
 * appear (attrId, attrsId and id), and none is derived from another. All flags are ints rather
 * than booleans, so callers compare them as numbers.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GoodsDetailProductBean implements Serializable {

    //属性
    private int attrId;
    private String attrName;
    /**
     * Exact decimal price at the attribute level. Each entry in valueList carries its own
     * attrPrice as well.
     */
    private BigDecimal attrPrice;
    private String attrValue;
    /**
     * A separate id from attrId and id. Nothing here keeps the three in step.
     */
    private int attrsId;

    private String createTime;

    private int id;
    /**
     * isRendering
     * 是否用于渲染
     */
    private int isRendering;

    /**
     * isRequired
     * 是否必须
     */
    private int isRequired;

    /**
     * 是否显示
     */
    private int isShow;


    /**
     * An int with no range check; this class sets no meaning for it.
     */
    private int listType;

    // 商品id
    private int productId;

    /**
     * 排序号
     */
    private int sort;

    private String updateTime;

    /**
     * Null until set, and may be empty. Each entry's attrId is a separate field that this class
     * does not check against this bean's ids.
     */
    private List<GoodsDetailProdValueBean> valueList;

    public int getAttrId() {
        return attrId;
    }

    public String getAttrName() {
        return attrName;
    }

    public BigDecimal getAttrPrice() {
        return attrPrice;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public int getAttrsId() {
        return attrsId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getIsRendering() {
        return isRendering;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getListType() {
        return listType;
    }

    public int getProductId() {
        return productId;
    }

    public int getSort() {
        return sort;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<GoodsDetailProdValueBean> getValueList() {
        return valueList;
    }

    public void setAttrId(int attrId) {
        this.attrId = attrId;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setAttrPrice(BigDecimal attrPrice) {
        this.attrPrice = attrPrice;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public void setAttrsId(int attrsId) {
        this.attrsId = attrsId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRendering(int isRendering) {
        this.isRendering = isRendering;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setValueList(List<GoodsDetailProdValueBean> valueList) {
        this.valueList = valueList;
    }
}
