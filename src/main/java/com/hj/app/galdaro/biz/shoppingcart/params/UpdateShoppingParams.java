/*
 * Request body for changing a cart entry's spec or quantity; fastjson serializes each getter as a
 * JSON key: id, goodsArgsId, goodsNum.
 */
package com.hj.app.galdaro.biz.shoppingcart.params;

public class UpdateShoppingParams {

    private int id;
    private int goodsArgsId;
    private int goodsNum;

    public int getGoodsArgsId() {
        return goodsArgsId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getId() {
        return id;
    }

    public void setGoodsArgsId(int goodsArgsId) {
        this.goodsArgsId = goodsArgsId;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setId(int id) {
        this.id = id;
    }
}
