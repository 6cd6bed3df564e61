/*
 * One cart entry sent for confirmation: the entry's order id and the quantity of goods to confirm.
 */
package com.hj.app.galdaro.biz.shoppingcart.bean;

public class ConfirmGoodsBean {

    private int orderId;
    private int goodsNum;

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
