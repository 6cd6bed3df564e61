/*
 * Serializable spec of one product. productId holds the owning product's id, and the spec carries
 * three separate BigDecimal prices plus a nested promotion record; nothing here computes one price
 * from another.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A spec of a product with its list, member and promotion prices.
 */
public class SaleGoodsSpecsBean implements Serializable {

    /**
     * The fixed version id keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 7524106840481493853L;

    private int id;
    private int productId;
    private String specName;
    /**
     * Price, vipTruePrice and truePrice are stored independently and are null until set. Compare
     * them with compareTo rather than equals, since 1.0 and 1.00 differ under equals.
     */
    private BigDecimal price;
    private BigDecimal vipTruePrice;
    private BigDecimal truePrice;
    /**
     * Null until set; the nested PromotionsBean supplies the remark, the end time and the
     * store-discount flag.
     */
    private PromotionsBean promotions;

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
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

    public BigDecimal getTruePrice() {
        return truePrice;
    }

    public PromotionsBean getPromotions() {
        return promotions;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProductId(int productId) {
        this.productId = productId;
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

    public void setTruePrice(BigDecimal truePrice) {
        this.truePrice = truePrice;
    }

    public void setPromotions(PromotionsBean promotions) {
        this.promotions = promotions;
    }
}
