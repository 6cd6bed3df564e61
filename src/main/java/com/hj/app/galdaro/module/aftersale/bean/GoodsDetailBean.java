/*
 * Serializable picker row pairing a long id with a display name; the id is 0 until set.
 */
package com.hj.app.galdaro.module.aftersale.bean;

import java.io.Serializable;

/**
 * One row of the goods picker.
 */
public class GoodsDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
