/*
 * Serializable record of one parcel; fee is a BigDecimal, so amounts stay exact decimals rather
 * than binary fractions.
 */
package com.hj.app.galdaro.module.aftersale.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One parcel sent during a process step.
 */
public class ExpressBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts null until set, so any code doing arithmetic on it must check it first.
	 */
	private BigDecimal fee;
	private String number;
	private String remark;
	/**
	 * 1 sent by the factory, 2 sent by the store.
	 */
	private int type;

	public BigDecimal getFee() {
		return fee;
	}

	public String getNumber() {
		return number;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Returns 0 when the type was never set, which is neither of the documented values 1 and 2.
	 */
	public int getType() {
		return type;
	}

	public void setFee(BigDecimal fee) {
		this.fee = fee;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setType(int type) {
		this.type = type;
	}
}
