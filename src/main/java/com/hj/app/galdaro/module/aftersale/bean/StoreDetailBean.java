/*
 * Holds the detail of one store as a serializable value object. It covers address parts and a full
 * address, contact and fund account objects, shipping details, several BigDecimal amounts, int
 * flags and a robot list. Every accessor reads or writes one field directly and none combines
 * fields, so fullAddress is stored on its own and is not built here from province, city, district
 * and address.
 */
package com.hj.app.galdaro.module.aftersale.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class StoreDetailBean implements Serializable {

	private static final long serialVersionUID = 328120488808819624L;

	private String address;
	private String areas;
	private String city;
	private String code;
	private String consignee;
	/**
	 * contacts and fundAccount are nested objects held by reference, so a getter's result shares
	 * state with this bean.
	 */
	private StoreContactsBean contacts;
	private long createTime;
	private String district;
	private String fullAddress;
	private StoreFundAccountBean fundAccount;
	/**
	 * gift, integral, inviterGainRatio, priceDiscount, promotion and rights are BigDecimals kept
	 * exactly as set, including their scale. Nothing here limits their range or sign, and each is
	 * null until set.
	 */
	private BigDecimal gift;
	private long id;
	private BigDecimal integral;
	private BigDecimal inviterGainRatio;
	/**
	 * isCheck and type are plain ints; unset they read 0, and any value set is returned unchanged.
	 */
	private int isCheck;
	private String name;
	private BigDecimal priceDiscount;
	private BigDecimal promotion;
	private String province;
	private BigDecimal rights;
	/**
	 * robotCodes is a single String and robots a separate list; nothing here keeps the two in
	 * step.
	 */
	private String robotCodes;
	/**
	 * robots is typed List<?>, so callers can read its elements only as Object and can add nothing
	 * but null through this type. The list is returned by reference, not copied.
	 */
	private List<?> robots;
	private String shippingAddress;
	/**
	 * shippingAddress and shippingMobile are separate from address and fullAddress and are set on
	 * their own.
	 */
	private String shippingMobile;
	private int type;

	public String getAddress() {
		return address;
	}

	public String getAreas() {
		return areas;
	}

	public String getCity() {
		return city;
	}

	public String getCode() {
		return code;
	}

	public String getConsignee() {
		return consignee;
	}

	public StoreContactsBean getContacts() {
		return contacts;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDistrict() {
		return district;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public StoreFundAccountBean getFundAccount() {
		return fundAccount;
	}

	public BigDecimal getGift() {
		return gift;
	}

	public long getId() {
		return id;
	}

	public BigDecimal getIntegral() {
		return integral;
	}

	public BigDecimal getInviterGainRatio() {
		return inviterGainRatio;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public String getName() {
		return name;
	}

	public BigDecimal getPriceDiscount() {
		return priceDiscount;
	}

	public BigDecimal getPromotion() {
		return promotion;
	}

	public String getProvince() {
		return province;
	}

	public BigDecimal getRights() {
		return rights;
	}

	public String getRobotCodes() {
		return robotCodes;
	}

	public List<?> getRobots() {
		return robots;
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

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreas(String areas) {
		this.areas = areas;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public void setContacts(StoreContactsBean contacts) {
		this.contacts = contacts;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public void setFundAccount(StoreFundAccountBean fundAccount) {
		this.fundAccount = fundAccount;
	}

	public void setGift(BigDecimal gift) {
		this.gift = gift;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIntegral(BigDecimal integral) {
		this.integral = integral;
	}

	public void setInviterGainRatio(BigDecimal inviterGainRatio) {
		this.inviterGainRatio = inviterGainRatio;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPriceDiscount(BigDecimal priceDiscount) {
		this.priceDiscount = priceDiscount;
	}

	public void setPromotion(BigDecimal promotion) {
		this.promotion = promotion;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRights(BigDecimal rights) {
		this.rights = rights;
	}

	public void setRobotCodes(String robotCodes) {
		this.robotCodes = robotCodes;
	}

	public void setRobots(List<?> robots) {
		this.robots = robots;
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
