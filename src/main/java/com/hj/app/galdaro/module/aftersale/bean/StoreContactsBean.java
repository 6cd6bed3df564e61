/*
 * Serializable holder for a single telephone string, which is null until set.
 */
package com.hj.app.galdaro.module.aftersale.bean;

import java.io.Serializable;

/**
 * A store's contact details.
 */
public class StoreContactsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, so any leading zeros and separators survive.
	 */
	private String tel;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
