/*
 * One class serves three replies: a cart line, an order item and the cart-count answer, in which
 * only num matters. Fields a reply lacks stay at their defaults, null for objects and 0 for ints,
 * so a count reply yields a bean whose names and prices are null. The two PromotionsBean fields,
 * promotions and promotionObj, are filled independently.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A cart line; also an order item, and the cart count reply (num).
 */
public class ShopCarBean implements Serializable {

    private static final long serialVersionUID = 3641665064166969280L;

    private int id;
    /**
     * Quantity of a cart line or order item; in the count reply it carries the cart count instead.
     */
    private int num;
    private String productName;
    private String specName;
    private BigDecimal price;
    private BigDecimal vipTruePrice;
    /**
     * Stored as a separate field; nothing here derives it from price and num, so 2 × 50 = 100
     * holds only if the sender computed it that way.
     */
    private BigDecimal priceAmount;
    /**
     * Raw int code, 0 until set, with meanings defined outside this class.
     */
    private int promotionType;
    /**
     * Both fields use PromotionsBean, and either may be null, so code reading promotion data must
     * check whichever one the reply filled.
     */
    private PromotionsBean promotions;
    private PromotionsBean promotionObj;

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getProductName() {
        return productName;
    }

    public String getSpecName() {
        return specName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getVipTruePrice() {
        return vipTruePrice;
    }

    public BigDecimal getPriceAmount() {
        return priceAmount;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public PromotionsBean getPromotions() {
        return promotions;
    }

    public PromotionsBean getPromotionObj() {
        return promotionObj;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setVipTruePrice(BigDecimal vipTruePrice) {
        this.vipTruePrice = vipTruePrice;
    }

    public void setPriceAmount(BigDecimal priceAmount) {
        this.priceAmount = priceAmount;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public void setPromotions(PromotionsBean promotions) {
        this.promotions = promotions;
    }

    public void setPromotionObj(PromotionsBean promotionObj) {
        this.promotionObj = promotionObj;
    }
}
