/*
 * Holds a single int, orderReflush, which stays 0 until setOrderReflush changes it.
 */
package com.galdaro.custclothes.module.mall.bean;

public class OrderEvent {

    private int orderReflush = 0;

    public int getOrderReflush() {
        return orderReflush;
    }

    public void setOrderReflush(int orderReflush) {
        this.orderReflush = orderReflush;
    }
}
