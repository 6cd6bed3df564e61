package com.hj.app.galdaro.module.aftersale.bean;

import java.io.Serializable;

/**
 * A store's fund account; the app reads none of its fields.
 */
public class StoreFundAccountBean implements Serializable {
	/**
	 * Declares no fields, so instances carry no account data.
	 */
	private static final long serialVersionUID = 1L;
}
