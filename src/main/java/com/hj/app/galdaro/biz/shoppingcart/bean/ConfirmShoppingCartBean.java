/*
 * Holds the reply to a cart confirmation: the presenter parses the response's "data" object into
 * this bean with fastjson and passes it to the view's setConfirmShoppingBean. fastjson fills the
 * fields through the setters by name, so renaming a field or setter changes which JSON key it
 * binds to.
 */
package com.hj.app.galdaro.biz.shoppingcart.bean;

import java.util.List;

public class ConfirmShoppingCartBean {

    /**
     * All money amounts are kept as the strings the server sends; no arithmetic is done on them
     * here.
     */
    private String coupon;
    private String discountPrice;
    private String finalPrice;
    private String giftMoney;
    private String preferentialPrice;
    private String promotionalMoney;
    private String totalPrice;
    /**
     * The goods being confirmed, in the same shape as the items returned by the cart query.
     */
    private List<ShoppingCartBean> goodsList;

    public String getCoupon() {
        return coupon;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getGiftMoney() {
        return giftMoney;
    }

    public List<ShoppingCartBean> getGoodsList() {
        return goodsList;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public String getPromotionalMoney() {
        return promotionalMoney;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setGiftMoney(String giftMoney) {
        this.giftMoney = giftMoney;
    }

    public void setGoodsList(List<ShoppingCartBean> goodsList) {
        this.goodsList = goodsList;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public void setPromotionalMoney(String promotionalMoney) {
        this.promotionalMoney = promotionalMoney;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }


}
