/*
 * Serializable price summary of an order under confirmation, holding six BigDecimal amounts that
 * are set from outside and returned unchanged. None is computed here, so every total must arrive
 * already filled.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The price summary of an order being confirmed.
 */
public class OrderPriceAmountBean implements Serializable {

    /**
     * The fixed version id keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 2641160902852093324L;

    /**
     * All six amounts start null, so totalPrice.add(expressFee) throws a NullPointerException if
     * either was never set. Compare amounts with compareTo, because equals treats 1.0 and 1.00 as
     * different.
     */
    private BigDecimal totalPrice;
    private BigDecimal expressFee;
    private BigDecimal totalVipTruePrice;
    private BigDecimal results;
    private BigDecimal giftAmount;
    private BigDecimal promotionAmount;

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public BigDecimal getExpressFee() {
        return expressFee;
    }

    public BigDecimal getTotalVipTruePrice() {
        return totalVipTruePrice;
    }

    public BigDecimal getResults() {
        return results;
    }

    public BigDecimal getGiftAmount() {
        return giftAmount;
    }

    public BigDecimal getPromotionAmount() {
        return promotionAmount;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setExpressFee(BigDecimal expressFee) {
        this.expressFee = expressFee;
    }

    public void setTotalVipTruePrice(BigDecimal totalVipTruePrice) {
        this.totalVipTruePrice = totalVipTruePrice;
    }

    public void setResults(BigDecimal results) {
        this.results = results;
    }

    public void setGiftAmount(BigDecimal giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setPromotionAmount(BigDecimal promotionAmount) {
        this.promotionAmount = promotionAmount;
    }
}
