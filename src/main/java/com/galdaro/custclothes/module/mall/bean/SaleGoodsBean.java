/*
 * Holds one sellable product's listing data as a plain serializable record with matching getters
 * and setters and no logic: ids, name, price, the alia and pinyin strings, a sort value and a hot
 * flag.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class SaleGoodsBean implements Serializable{
	private static final long serialVersionUID = -5569293843949076422L;
	/** 
	 * `id`
	 */
	private int id;
	/** 
	 * `catId`
	 */
	private int catId;
	
	/** 
	 * `productName`
	 */
	private String productName;
	/**
	 * `price`
	 */
	private BigDecimal price;
	
	/**
	 * `alia`
	 */
	private String alia;
	/**
	 * `pinyin`
	 */
	private String pinyin;
	/**
	 * `sort`
	 */
	private int sort;
	/**
	 * `isHot`
	 */
	private int isHot;
	
	public String getAlia() {
		return alia;
	}
	public int getCatId() {
		return catId;
	}
	public int getId() {
		return id;
	}
	public int getIsHot() {
		return isHot;
	}
	public String getPinyin() {
		return pinyin;
	}
	/**
	 * Null until setPrice is called, while id, catId, sort and isHot default to 0.
	 */
	public BigDecimal getPrice() {
		return price;
	}
	public String getProductName() {
		return productName;
	}
	/**
	 * Stored only; the class applies no ordering itself and does not implement Comparable.
	 */
	public int getSort() {
		return sort;
	}
	public void setAlia(String alia) {
		this.alia = alia;
	}
	public void setCatId(int catId) {
		this.catId = catId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}   
	
	
	
}
