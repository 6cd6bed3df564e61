/*
 * Serializable result of creating an order: the new order id and a jsConfig string.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;

public class OrderCreateBean implements Serializable {

    private static final long serialVersionUID = 8529385558821694313L;

    /**
     * Held as an opaque String; this class does not parse it.
     */
    private String jsConfig;
    private int orderId;

    public String getJsConfig() {
        return jsConfig;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setJsConfig(String jsConfig) {
        this.jsConfig = jsConfig;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
