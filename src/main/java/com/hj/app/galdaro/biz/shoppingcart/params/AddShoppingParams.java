/*
 * Request body for adding goods to the cart; the presenter serializes it with fastjson, so each
 * getter becomes a JSON key.
 */
package com.hj.app.galdaro.biz.shoppingcart.params;

public class AddShoppingParams {
    private int goodsId;
    private int goodsArgsId;
    private int goodsNum;

    public int getGoodsArgsId() {
        return goodsArgsId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsArgsId(int goodsArgsId) {
        this.goodsArgsId = goodsArgsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
}
