/*
 * Holds one promotion's settings as a plain serializable record: identifiers and text, a start and
 * end time as longs, three BigDecimal amount fields, a target product id, a type code and a
 * store-discount flag. It computes nothing, and which amount field matters for a given
 * promotionType is left to the code that reads it. An OrderItemBean carries one of these as its
 * promotion object.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class PromotionsBean implements Serializable{
	private static final long serialVersionUID = 4361724641376089392L;
	/**
	 * `promotionsId`活动id
	 */
	private int promotionsId;
	/**
	 * `title`
	 */
	private String title;
	/**
	 * `remark`
	 */
	private String remark;
	
	/**
	 * `startTime`活动开始时间
	 */
	private long startTime;
	/**
	 * `endTime`活动结束时间
	 */
	private long endTime;
	/**
	 * `discount`折扣
	 */
	private BigDecimal discount;
	/**
	 * `promotionsPrice`固定金额
	 */
	private BigDecimal promotionsPrice;
	/**
	 * `reduce`满减
	 */
	private BigDecimal reduce;
	
	/**
	 * `productId`产品id(赠品和买赠专用)
	 */
	private int productId;
	/**
	 * `promotionType`活动类型:1为赠品，2为特价促销，3为买赠，4为满减促销，5临时打折
	 */
	private int promotionType;
	/**
	 * `hasStoreDiscount`1为不与店铺折扣共享
	 */
	private int hasStoreDiscount;
	
	
	public int getPromotionsId() {
		return promotionsId;
	}
	public String getTitle() {
		return title;
	}
	public String getRemark() {
		return remark;
	}
	
	/**
	 * Returned as stored; nothing checks that endTime is not before startTime, and nothing fixes
	 * the unit of either.
	 */
	public long getStartTime() {
		return startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	/**
	 * The discount, promotionsPrice and reduce fields are independent and may each be null;
	 * setting one does not clear the others.
	 */
	public BigDecimal getDiscount() {
		return discount;
	}
	public BigDecimal getPromotionsPrice() {
		return promotionsPrice;
	}
	public BigDecimal getReduce() {
		return reduce;
	}
	
	public int getProductId() {
		return productId;
	}
	public int getPromotionType() {
		return promotionType;
	}
	/**
	 * Any int is accepted; only 1 has a documented meaning.
	 */
	public int getHasStoreDiscount() {
		return hasStoreDiscount;
	}
	public void setPromotionsId(int promotionsId) {
		this.promotionsId = promotionsId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	public void setPromotionsPrice(BigDecimal promotionsPrice) {
		this.promotionsPrice = promotionsPrice;
	}
	public void setReduce(BigDecimal reduce) {
		this.reduce = reduce;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}
	public void setHasStoreDiscount(int hasStoreDiscount) {
		this.hasStoreDiscount = hasStoreDiscount;
	}
	
	
}
