/*
 * Describes one value of a product attribute. attrId and productId link it to its attribute and
 * product. It also holds its own extra price, the value text, two image strings (pic and
 * detailImage), an int show flag, a sort number and create and update times as strings.
 * GoodsDetailProductBean groups these beans in its valueList. The class is plain accessors with no
 * checks.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsDetailProdValueBean implements Serializable {

    // 商品属性id
    private int attrId;
    /**
     * Exact decimal price for this value. It stays null until set, so callers that format or add
     * it must handle null.
     */
    private BigDecimal attrPrice;
    private String attrValue;

    private String createTime;
    /**
     * Kept as a raw string, separate from pic, and not parsed here.
     */
    private String detailImage;

    private int id;
    /**
     * 是否显示
     */
    private int isShow;
    private String pic;

    // 关联的商品id
    private int productId;

    /**
     * 排序号
     */
    private int sort;


    private String updateTime;

    public int getAttrId() {
        return attrId;
    }

    public BigDecimal getAttrPrice() {
        return attrPrice;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public int getId() {
        return id;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getPic() {
        return pic;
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

    public void setAttrId(int attrId) {
        this.attrId = attrId;
    }

    public void setAttrPrice(BigDecimal attrPrice) {
        this.attrPrice = attrPrice;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setPic(String pic) {
        this.pic = pic;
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
}
