/*
 * Serializable pair of an order id and an untyped jsConfig object, with plain getters and setters
 * and no checks.
 */
package com.galdaro.custclothes.common.bean;

import java.io.Serializable;

public class OrderPayBean implements Serializable {
    /**
     * Pinned so the serialized form stays compatible when the class changes.
     */
    private static final long serialVersionUID = 2059164185818504009L;

    private Object jsConfig;
    private int orderId;

    public Object getJsConfig() {
        return this.jsConfig;
    }

    public int getOrderId() {
        return this.orderId;
    }

    public void setJsConfig(Object paramObject) {
        this.jsConfig = paramObject;
    }

    public void setOrderId(int paramInt) {
        this.orderId = paramInt;
    }
}
