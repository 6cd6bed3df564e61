/*
 * Holds one order as a plain mutable record: order-level ids, totals and amounts, status and
 * payment codes, timestamps as strings, delivery contact text, and the order's items and express
 * records as nested lists. Getters return exactly what the setters stored, with no derivation or
 * validation. Totals such as totalNum or payPrice therefore stay whatever the filler computed and
 * are not kept in step with orderItemList. Its items are OrderItemBean instances, and each carries
 * its own orderId, which this class never compares with id.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderListBean implements Serializable{
	/**
	 * Serializing an order also serializes its lists and their elements; any non-null element that
	 * is not Serializable makes the whole write fail with NotSerializableException.
	 */
	private static final long serialVersionUID = 3358557284530219267L;
	/**
	 * `id`主键订单ID
	 */
	private int id;
	/**
	 * `userId`用户ID
	 */
	private int userId;
	/**
	 * `addressId`收货地址ID
	 */
	private int addressId;
	/**
	 * `paymentAccountId`支付id
	 */
	private int paymentAccountId;
	/**
	 * `storeDiscount`打折比例
	 */
	private int storeDiscount;
	/**
	 * `totalNum`购买商品总数量
	 */
	private int totalNum;
	/**
	 * `totalPrice`总金额
	 */
	private BigDecimal totalPrice;
	/**
	 * `productPrice`商品总价
	 */
	private BigDecimal productPrice;
	/**
	 * `productTruePrice`商品总价（去除促销价格）
	 */
	private BigDecimal productTruePrice;
	/**
	 * `payPrice`实际支付金额
	 */
	private BigDecimal payPrice;
	/**
	 * `promotionAmount`优惠总金额
	 */
	private BigDecimal promotionAmount;
	/**
	 * `productVipPrice`商品会员总价
	 */
	private BigDecimal productVipPrice;
	/**
	 * `productBasePrice`商品成本总价
	 */
	private BigDecimal productBasePrice;
	/**
	 * `results`订单盈利
	 */
	private BigDecimal results;
	/**
	 * `giftAmount`返利
	 */
	private BigDecimal giftAmount;
	/**
	 * `orderSn`订单号
	 */
	private String orderSn;
	/**
	 * `extendOrderSn`扩展订单号
	 */
	private String extendOrderSn;
	/**
	 * `status`订单状态：未付款(0),已付款(1)已发货(2)完成(3)已取消(-1)
	 */
	private int status;
	/**
	 * `payType`付款方式：1余额支付，2微信支付3货到付款,
5微信公众号,6 支付宝
	 */
	private int payType;
	/**
	 * `payStatus`支付状态：是否支付
	 */
	private int payStatus;
	/**
	 * `payTime`支付时间
	 */
	private String payTime;
	/**
	 * `remark`用户留言
	 */
	private String remark;
	/**
	 * `storeId`运输店
	 */
	private int storeId;
	/**
	 * `createTime`创建时间
	 */
	private String createTime;
	/**
	 * `updateTime`更新时间
	 */
	private String updateTime;
	/**
	 * `orderType`0正常订单，1申请退款 2退款成功
	 */
	private int orderType;
	
	
	/**
	 * `expressTime`发货时间
	 */
	private String expressTime;
	/**
	 * `expressId`物流信息
	 */
	private String expressId;
	/**
	 * `trxid`微信支付订单号
	 */
	private String trxid;
	/**
	 * `consignee`收货人
	 */
	private String consignee;
	/**
	 * `address`地址
	 */
	private String address;
	/**
	 * `mobile`联系方式
	 */
	private String mobile;
	
	private List<OrderItemBean> orderItemList;
	/**
	 * 物流对象
	 */
	private List<ExpressBean> expressList;
	
	
	/**
	 * Returns the stored list itself, which is null until setExpressList is called, so callers
	 * must tell null apart from an empty list.
	 */
	public List<ExpressBean> getExpressList() {
		return expressList;
	}
	public void setExpressList(List<ExpressBean> expressList) {
		this.expressList = expressList;
	}
	public int getId() {
		return id;
	}
	public int getUserId() {
		return userId;
	}
	public int getAddressId() {
		return addressId;
	}
	public int getPaymentAccountId() {
		return paymentAccountId;
	}
	public int getStoreDiscount() {
		return storeDiscount;
	}
	public int getTotalNum() {
		return totalNum;
	}
	/**
	 * Amounts here are BigDecimal, so compare them with compareTo: equals also checks scale, which
	 * makes 10.0 and 10.00 unequal.
	 */
	public BigDecimal getTotalPrice() {
		return totalPrice;
	}
	public BigDecimal getProductPrice() {
		return productPrice;
	}
	public BigDecimal getProductTruePrice() {
		return productTruePrice;
	}
	public BigDecimal getPayPrice() {
		return payPrice;
	}
	public BigDecimal getPromotionAmount() {
		return promotionAmount;
	}
	public BigDecimal getProductVipPrice() {
		return productVipPrice;
	}
	public BigDecimal getProductBasePrice() {
		return productBasePrice;
	}
	public BigDecimal getResults() {
		return results;
	}
	public BigDecimal getGiftAmount() {
		return giftAmount;
	}
	public String getOrderSn() {
		return orderSn;
	}
	public String getExtendOrderSn() {
		return extendOrderSn;
	}
	/**
	 * An int code with -1 among the documented values, so an unset status reads 0, the same as an
	 * unpaid order per the field's note.
	 */
	public int getStatus() {
		return status;
	}
	public int getPayType() {
		return payType;
	}
	/**
	 * Stored separately from status; no code here keeps the two consistent, so status 1 with
	 * payStatus 0 is accepted as set.
	 */
	public int getPayStatus() {
		return payStatus;
	}
	/**
	 * Times in this class are plain strings, stored and returned unparsed, so their format is
	 * whatever the caller supplies; PromotionsBean, by contrast, keeps its times as long values.
	 */
	public String getPayTime() {
		return payTime;
	}
	public String getRemark() {
		return remark;
	}
	public int getStoreId() {
		return storeId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	/**
	 * Returns the live list reference; adding or removing items through it changes this order's
	 * items without any change to totalNum or the price totals.
	 */
	public List<OrderItemBean> getOrderItemList() {
		return orderItemList;
	}
	public String getExpressTime() {
		return expressTime;
	}
	public String getExpressId() {
		return expressId;
	}
	public String getTrxid() {
		return trxid;
	}
	
	public String getConsignee() {
		return consignee;
	}
	public String getAddress() {
		return address;
	}
	public String getMobile() {
		return mobile;
	}
	/**
	 * Separate from status: an order can hold any combination, for instance status 3 with
	 * orderType 1, since neither setter checks the other.
	 */
	public int getOrderType() {
		return orderType;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}
	public void setPaymentAccountId(int paymentAccountId) {
		this.paymentAccountId = paymentAccountId;
	}
	/**
	 * An int with no scale or range check; this class does not apply it to any price.
	 */
	public void setStoreDiscount(int storeDiscount) {
		this.storeDiscount = storeDiscount;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	/**
	 * Accepts null, and the getter then returns null, so code summing amounts must handle an unset
	 * field.
	 */
	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setProductPrice(BigDecimal productPrice) {
		this.productPrice = productPrice;
	}
	public void setProductTruePrice(BigDecimal productTruePrice) {
		this.productTruePrice = productTruePrice;
	}
	public void setPayPrice(BigDecimal payPrice) {
		this.payPrice = payPrice;
	}
	public void setPromotionAmount(BigDecimal promotionAmount) {
		this.promotionAmount = promotionAmount;
	}
	public void setProductVipPrice(BigDecimal productVipPrice) {
		this.productVipPrice = productVipPrice;
	}
	public void setProductBasePrice(BigDecimal productBasePrice) {
		this.productBasePrice = productBasePrice;
	}
	public void setResults(BigDecimal results) {
		this.results = results;
	}
	public void setGiftAmount(BigDecimal giftAmount) {
		this.giftAmount = giftAmount;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	public void setExtendOrderSn(String extendOrderSn) {
		this.extendOrderSn = extendOrderSn;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * Keeps the caller's list object rather than a copy; an empty list and null are each stored as
	 * given and read back differently.
	 */
	public void setOrderItemList(List<OrderItemBean> orderItemList) {
		this.orderItemList = orderItemList;
	}
	public void setExpressTime(String expressTime) {
		this.expressTime = expressTime;
	}
	public void setExpressId(String expressId) {
		this.expressId = expressId;
	}
	public void setTrxid(String trxid) {
		this.trxid = trxid;
	}
	
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	
	
	
}
