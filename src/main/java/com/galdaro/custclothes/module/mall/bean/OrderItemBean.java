/*
 * Holds one line of an order as a plain mutable record: ids linking it to an order, a product and
 * a promotion, the item's prices and quantity, nested attribute lists and the promotion object
 * itself. Every field is written only through its setter and read back unchanged by its getter. No
 * method computes or checks anything, so whoever fills the bean must keep related fields
 * consistent. It is serializable, and any list or object placed in its fields is serialized along
 * with it.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderItemBean implements Serializable{
	/**
	 * Kept fixed so serialized forms stay readable after compatible field changes; altering it
	 * makes older serialized copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6854081583760795541L;
	/**
	 * `id`
	 */
	private int id;
	/**
	 * `orderId`订单id
	 */
	private int orderId;
	/**
	 * `productId`产品id
	 */
	private int productId;
	/**
	 * `promotionId`产品活动id
	 */
	private int promotionId;
	/**
	 * `productName`
	 */
	private String productName;
	/**
	 * `truePrice`净价（原价-体验金-优惠券）
	 */
	private BigDecimal truePrice;
	/**
	 * `priceAmount`合计（净价*数量）
	 */
	private BigDecimal priceAmount;
	/**
	 * `isComment`是否评论0没评论1有评论
	 */
	private int isComment;
	/**
	 * `num`购买商品数量
	 */
	private int num;
	/**
	 * `code`
	 */
	private String code;
	/**
	 * `produceDays`
	 */
	private int produceDays;
	/**
	 * `price`商品原价
	 */
	private BigDecimal price;
	/**
	 * `promotionType`活动类型：1为赠品，2为特价促销，3为买赠，4为满减促销，5临时打折
	 */
	private int promotionType;
	/**
	 * `vipTruePrice`会员净价
	 */
	private BigDecimal vipTruePrice;
	/**
	 * Stored by reference, as are productAttrList and promotionObj, and the getter hands back the
	 * same list, so a caller's edits change this bean's contents. Each of the three is null until
	 * set.
	 */
	private List<BodyAttrBean> bodyAttrList;
	private List<ProductAttrBean> productAttrList;
	/** `promotionObj`活动对象*/
	private PromotionsBean promotionObj;
	/**`basePrice`成本价*/
	private BigDecimal basePrice;
	
	
	public String getProductName() {
		return productName;
	}
	public int getOrderId() {
		return orderId;
	}
	public int getProductId() {
		return productId;
	}
	public int getPromotionId() {
		return promotionId;
	}
	public BigDecimal getTruePrice() {
		return truePrice;
	}
	public BigDecimal getPriceAmount() {
		return priceAmount;
	}
	public int getIsComment() {
		return isComment;
	}
	public int getNum() {
		return num;
	}
	public String getCode() {
		return code;
	}
	public int getProduceDays() {
		return produceDays;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public int getPromotionType() {
		return promotionType;
	}
	public BigDecimal getVipTruePrice() {
		return vipTruePrice;
	}
	public List<BodyAttrBean> getBodyAttrList() {
		return bodyAttrList;
	}
	public List<ProductAttrBean> getProductAttrList() {
		return productAttrList;
	}
	public BigDecimal getBasePrice() {
		return basePrice;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setPromotionId(int promotionId) {
		this.promotionId = promotionId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setTruePrice(BigDecimal truePrice) {
		this.truePrice = truePrice;
	}
	/**
	 * Stored as given and never recomputed: with priceAmount at 240.00, a later setNum(4) or
	 * setTruePrice call leaves it at 240.00.
	 */
	public void setPriceAmount(BigDecimal priceAmount) {
		this.priceAmount = priceAmount;
	}
	/**
	 * Accepts any int; nothing here limits it to 0 or 1.
	 */
	public void setIsComment(int isComment) {
		this.isComment = isComment;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setProduceDays(int produceDays) {
		this.produceDays = produceDays;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	/**
	 * Independent of promotionObj's own promotionType; setting one does not update the other.
	 */
	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}
	public void setVipTruePrice(BigDecimal vipTruePrice) {
		this.vipTruePrice = vipTruePrice;
	}
	public void setBodyAttrList(List<BodyAttrBean> bodyAttrList) {
		this.bodyAttrList = bodyAttrList;
	}
	public void setProductAttrList(List<ProductAttrBean> productAttrList) {
		this.productAttrList = productAttrList;
	}

	public void setBasePrice(BigDecimal basePrice) {
		this.basePrice = basePrice;
	}
	public PromotionsBean getPromotionObj() {
		return promotionObj;
	}
	public void setPromotionObj(PromotionsBean promotionObj) {
		this.promotionObj = promotionObj;
	}
	
}
