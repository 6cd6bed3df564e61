package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;

/**
 * The promotion on a spec or cart line: its gift remark, end time (ms) and whether it shares the store discount (0 = shares).
 */
public class PromotionsBean implements Serializable {

    /**
     * Keep this value fixed so serialized promotions stay readable.
     */
    private static final long serialVersionUID = 3968319318599813606L;

    private String remark;
    private long endTime;
    /**
     * 0 means the promotion shares the store discount, and any other value means it does not.
     */
    private int hasStoreDiscount;

    public String getRemark() {
        return remark;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHasStoreDiscount() {
        return hasStoreDiscount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHasStoreDiscount(int hasStoreDiscount) {
        this.hasStoreDiscount = hasStoreDiscount;
    }
}
