/*
 * Serializable holder of one product's id, name and count, with plain accessors and no checks.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;

/**
 * 商品销量统计数据
 */
public class GoodsSalesBean implements Serializable {

    private static final long serialVersionUID = -4550856351412098043L;

    private int productId;
    private String productName;
    /**
     * An int defaults to 0 when unset, so a product with no recorded count reads the same as one
     * counted as zero.
     */
    private int num;

    public int getNum() {
        return num;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
