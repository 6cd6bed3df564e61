/*
 * One shopping cart item, built by fastjson from a server reply: the cart query parses its "data"
 * array into a list of these, and the update call parses a single one from "data". Each JSON key
 * binds to the setter of the same name.
 */
package com.hj.app.galdaro.biz.shoppingcart.bean;

public class ShoppingCartBean {

    /**
     * Goods id, distinct from id below, which is the cart entry's own id.
     */
    private int goodsId;
    private String imgUrl;
    /**
     * Selected spec text, paired with goodsArgsId as a number and argsRulesId as a string.
     */
    private String args;
    private String argsRulesId;
    private int goodsArgsId;
    private int id;
    private String goodsName;
    private int goodsNum;
    /**
     * Prices are kept as strings; activityPrice sits beside price and is not combined with it
     * here.
     */
    private String price;
    private String activityPrice;
    private int saleType;
    /**
     * Selection flag read through isCheck and set through setCheck; the presenter neither reads
     * nor sets it.
     */
    private boolean check;

    public String getActivityPrice() {
        return activityPrice;
    }

    public String getArgs() {
        return args;
    }

    public String getArgsRulesId() {
        return argsRulesId;
    }

    public int getGoodsArgsId() {
        return goodsArgsId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public int getSaleType() {
        return saleType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setArgsRulesId(String argsRulesId) {
        this.argsRulesId = argsRulesId;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setGoodsArgsId(int goodsArgsId) {
        this.goodsArgsId = goodsArgsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }
}
