/*
 * Holds one product attribute as a plain serializable record: the attribute's id and name, one
 * value with its id, and a price. Getters return exactly what the setters stored.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductAttrBean implements Serializable{
	private static final long serialVersionUID = -6935189421180722608L;
	/**属性id*/
	private int attrId;
	/**属性名*/
	private String attrName;
	/**属性值*/
	private String attrValue;
	/**属性价格*/
	private BigDecimal attrPrice;
	/**属性值id*/
	private int attrValueId;
	public int getAttrId() {
		return attrId;
	}
	public String getAttrName() {
		return attrName;
	}
	public String getAttrValue() {
		return attrValue;
	}
	/**
	 * Null until set, while the int ids default to 0, so an attrValueId of 0 cannot be told apart
	 * from an unset one.
	 */
	public BigDecimal getAttrPrice() {
		return attrPrice;
	}
	public int getAttrValueId() {
		return attrValueId;
	}
	public void setAttrId(int attrId) {
		this.attrId = attrId;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}
	public void setAttrPrice(BigDecimal attrPrice) {
		this.attrPrice = attrPrice;
	}
	public void setAttrValueId(int attrValueId) {
		this.attrValueId = attrValueId;
	}
	
	
}
