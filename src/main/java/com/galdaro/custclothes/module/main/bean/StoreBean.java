/*
 * Serializable holder of store fields with plain getters and setters and no logic; strings and the
 * BigDecimal stay null and numbers stay 0 until set.
 */
package com.galdaro.custclothes.module.main.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class StoreBean implements Serializable {
    /**
     * A fixed UID keeps serialized StoreBean data readable across compatible class changes;
     * renaming or retyping fields still breaks reading old data.
     */
    private static final long serialVersionUID = -5926009053222751494L;
    private String code;
    private String consignee;
    /**
     * Kept as raw text; nothing here parses or checks it.
     */
    private String createTime;
    private int id;
    /**
     * An int rather than a boolean; this class gives its values no meaning.
     */
    private int isCheck;
    private String name;
    /**
     * A long, unlike the int id, so it can hold values beyond the int range.
     */
    private long paymentAccountId;
    /**
     * BigDecimal keeps decimal values exact with no binary rounding; callers must handle null when
     * it was never set.
     */
    private BigDecimal priceDiscount;
    private String shippingAddress;
    private String shippingMobile;
    private int type;

    public String getCode() {
        return code;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public String getName() {
        return name;
    }

    public long getPaymentAccountId() {
        return paymentAccountId;
    }

    public BigDecimal getPriceDiscount() {
        return priceDiscount;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public String getShippingMobile() {
        return shippingMobile;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentAccountId(long paymentAccountId) {
        this.paymentAccountId = paymentAccountId;
    }

    public void setPriceDiscount(BigDecimal priceDiscount) {
        this.priceDiscount = priceDiscount;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setShippingMobile(String shippingMobile) {
        this.shippingMobile = shippingMobile;
    }

    public void setType(int type) {
        this.type = type;
    }
}
