package com.hj.app.galdaro.module.aftersale.bean;

/**
 * The store an after-sale case belongs to; the same record as the store picker's.
 */
public class StoreBean extends StoreDetailBean {
	/**
	 * Adds no fields; its content is exactly that of StoreDetailBean.
	 */
	private static final long serialVersionUID = 1L;
}
