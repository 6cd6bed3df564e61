package com.hj.app.galdaro.module.warrantycard.bean;

import com.hj.app.galdaro.module.aftersale.bean.StoreDetailBean;

/**
 * The store a warranty card is bound to; the same record as the store picker's.
 */
public class StoreBean extends StoreDetailBean {
    /**
     * Adds no fields; the parent class holds the whole record.
     */
    private static final long serialVersionUID = 1L;
}
