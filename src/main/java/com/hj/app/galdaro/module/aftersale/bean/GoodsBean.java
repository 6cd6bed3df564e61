/*
 * Holds the id, name and main image value of one goods item as a serializable value object, nested
 * in AfterSaleBean and AfterSaleDetailBean; each accessor reads or writes one field with no
 * checks.
 */
package com.hj.app.galdaro.module.aftersale.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable {
	private static final long serialVersionUID = 6666708424752747774L;

	private long goodsId;
	private String goodsName;
	private String mainImg;

	public long getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getMainImg() {
		return mainImg;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setMainImg(String mainImg) {
		this.mainImg = mainImg;
	}
}
