/*
 * Serializable holder for three order counts: all orders, paid and unpaid. The total is stored as
 * received and is not computed from the other two.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;

public class OrderCountBean implements Serializable {
    /**
     * Fixed id so serialized instances stay readable while field types stay compatible.
     */
    private static final long serialVersionUID = 6428142013590917053L;

    private int allCount;
    private int payed;
    private int unPay;

    public int getAllCount() {
        return allCount;
    }

    public int getPayed() {
        return payed;
    }

    public int getUnPay() {
        return unPay;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setPayed(int payed) {
        this.payed = payed;
    }

    public void setUnPay(int unPay) {
        this.unPay = unPay;
    }
}
