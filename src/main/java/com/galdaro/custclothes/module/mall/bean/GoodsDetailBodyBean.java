/*
 * Links one body attribute to one product. bodyAttrId and productId point at the attribute and the
 * product, sort orders the entries and type is an int category. It repeats BodyAttrBean's name and
 * value strings and adds a separate attrValues string. The class is plain getters and setters with
 * no checks.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;

public class GoodsDetailBodyBean implements Serializable {
    /**
     * Held as one string, distinct from bodyAttrValue, and not split or parsed in this class.
     */
    private String attrValues;
    //相关联的体型属性id
    private int bodyAttrId;
    private String bodyAttrName;
    private String bodyAttrValue;
    //商品id
    private int productId;
    // 排序
    private int sort;
    /**
     * An int with no range check, so any value set is kept as it is.
     */
    private int type;

    /**
     * A fixed version id keeps the serialized form stable for compatible class changes.
     */
    private static final long serialVersionUID = 8740678388597126187L;

    public String getAttrValues() {
        return attrValues;
    }

    public int getBodyAttrId() {
        return bodyAttrId;
    }

    public String getBodyAttrName() {
        return bodyAttrName;
    }

    public String getBodyAttrValue() {
        return bodyAttrValue;
    }

    public int getProductId() {
        return productId;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public void setAttrValues(String attrValues) {
        this.attrValues = attrValues;
    }

    public void setBodyAttrId(int bodyAttrId) {
        this.bodyAttrId = bodyAttrId;
    }

    public void setBodyAttrName(String bodyAttrName) {
        this.bodyAttrName = bodyAttrName;
    }

    public void setBodyAttrValue(String bodyAttrValue) {
        this.bodyAttrValue = bodyAttrValue;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(int type) {
        this.type = type;
    }
}
