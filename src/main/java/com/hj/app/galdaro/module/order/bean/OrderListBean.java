/*
 * Serializable order record carrying identity, delivery, money and shipping data, filled through
 * setters and read through getters, with no logic between them. Money fields are BigDecimal, so
 * sums stay exact decimals, and each starts null until set. Items reuse the cart-line type, so an
 * order's lines expose the same name, spec, count and price accessors as cart lines. Shipping
 * appears twice: once as single express id, number and name fields, and again as a list of parcel
 * entries.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * An order with its items, prices and express data; createTime and payTime are in milliseconds.
 */
public class OrderListBean implements Serializable {

    /**
     * The fixed version id keeps serialized instances readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 3842207409953103053L;

    /**
     * Numeric order id, 0 until set; orderSn is the separate text order number.
     */
    private int id;
    /**
     * Raw int code whose meanings are defined outside this class; it is 0 until set.
     */
    private int status;
    /**
     * Another raw int code with meanings defined outside this class; it is 0 until set.
     */
    private int orderType;
    /**
     * Kept as a String, so long numbers and any leading zeros survive unchanged.
     */
    private String orderSn;
    /**
     * The delivery fields mirror those of OrderAddressBean but are held on the order itself as
     * plain strings.
     */
    private String consignee;
    private String mobile;
    private String address;
    private String remark;
    /**
     * Money fields start null, so code such as productPrice.add(expressFee) throws a
     * NullPointerException unless both were set.
     */
    private BigDecimal productPrice;
    private BigDecimal productVipPrice;
    private BigDecimal expressFee;
    /**
     * Held as a BigDecimal like the money fields, so fractional values survive exactly.
     */
    private BigDecimal useIntegral;
    private BigDecimal payPrice;
    private BigDecimal results;
    private BigDecimal giftAmount;
    private BigDecimal promotionAmount;
    /**
     * Kept as a long, because an int of milliseconds overflows after about 24.8 days.
     */
    private long createTime;
    /**
     * Same unit as createTime; it is 0 until set.
     */
    private long payTime;
    /**
     * Single-shipment fields; expressList holds parcel entries separately, and nothing in this
     * class keeps the two consistent.
     */
    private int expressId;
    private String expressNo;
    private String expressName;
    /**
     * Reuses the cart-line type for order items; it is null until set, so check it before
     * iterating.
     */
    private List<ShopCarBean> orderItemList;
    /**
     * Null until set, like orderItemList, so iterate it only after a null check.
     */
    private List<ExpressBean> expressList;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public BigDecimal getProductVipPrice() {
        return productVipPrice;
    }

    public BigDecimal getExpressFee() {
        return expressFee;
    }

    public BigDecimal getUseIntegral() {
        return useIntegral;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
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

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public int getExpressId() {
        return expressId;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressName() {
        return expressName;
    }

    public List<ShopCarBean> getOrderItemList() {
        return orderItemList;
    }

    public List<ExpressBean> getExpressList() {
        return expressList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductVipPrice(BigDecimal productVipPrice) {
        this.productVipPrice = productVipPrice;
    }

    public void setExpressFee(BigDecimal expressFee) {
        this.expressFee = expressFee;
    }

    public void setUseIntegral(BigDecimal useIntegral) {
        this.useIntegral = useIntegral;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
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

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setExpressId(int expressId) {
        this.expressId = expressId;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setOrderItemList(List<ShopCarBean> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public void setExpressList(List<ExpressBean> expressList) {
        this.expressList = expressList;
    }
}
