/*
 * Carries the fields of a new after-sale request as a serializable holder. Each private field has
 * a plain getter and setter that neither checks nor changes the value, and no method depends on
 * another, so the fields may be set in any order.
 */
package com.hj.app.galdaro.module.aftersale.bean;

import java.io.Serializable;

public class AfterSaleAddBean implements Serializable {
	/**
	 * Fixed serialization id; changing it makes instances serialized before the change fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -892129905609586902L;
	/**
	 * phone : 联系电话
	 * goodsSn : 商品sn码
	 * address : 售后地址
	 * goodsId : 入驻商签约的商品Id
	 * warrantyCard : 质保卡编码
	 * faultInfo : 故障描述
	 * storeId : 店铺id
	 * images : 问题图片
	 * video : 问题视频
	 */

	private String phone;
	private String goodsSn;
	private String address;
	/**
	 * goodsId and storeId are primitive longs, so an unset one reads as 0 rather than null, and a
	 * reader cannot tell "not given" from an id of 0.
	 */
	private long goodsId;
	private String warrantyCard;
	private String faultInfo;
	private long storeId;
	private String images;
	private String video;

	public String getAddress() {
		return address;
	}

	public String getFaultInfo() {
		return faultInfo;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public String getGoodsSn() {
		return goodsSn;
	}

	public String getImages() {
		return images;
	}

	public String getPhone() {
		return phone;
	}

	public long getStoreId() {
		return storeId;
	}

	public String getVideo() {
		return video;
	}

	public String getWarrantyCard() {
		return warrantyCard;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setFaultInfo(String faultInfo) {
		this.faultInfo = faultInfo;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setWarrantyCard(String warrantyCard) {
		this.warrantyCard = warrantyCard;
	}

}
