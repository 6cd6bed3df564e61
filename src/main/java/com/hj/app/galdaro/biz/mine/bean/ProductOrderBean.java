/*
 * Holds one product and its quantity; Serializable so it can sit inside the Serializable
 * performance beans that hold it.
 */
package com.hj.app.galdaro.biz.mine.bean;

import java.io.Serializable;

/**
 * 订单/销售清单中的一种产品及其数量
 */
public class ProductOrderBean implements Serializable {
    private String productName;
    /**
     * Defaults to 0 when the JSON omits it.
     */
    private int productQuantity;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }
}
