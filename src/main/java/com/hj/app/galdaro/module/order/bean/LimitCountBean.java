package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;

/**
 * The number of limited (special activity) goods open to the store.
 */
public class LimitCountBean implements Serializable {

    private static final long serialVersionUID = 135525092917186296L;

    /**
     * Stays 0 unless set, so a missing count reads as no goods open.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
