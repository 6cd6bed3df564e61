/*
 * Two independent BigDecimal amounts, both null until set; nothing in this class ties sevenDay to
 * toDay or checks that one includes the other.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Rights money that expires within seven days and today.
 */
public class RightsExpireBean implements Serializable {

    private static final long serialVersionUID = 8433972619498664491L;

    private BigDecimal sevenDay;
    private BigDecimal toDay;

    public BigDecimal getSevenDay() {
        return sevenDay;
    }

    public BigDecimal getToDay() {
        return toDay;
    }

    public void setSevenDay(BigDecimal sevenDay) {
        this.sevenDay = sevenDay;
    }

    public void setToDay(BigDecimal toDay) {
        this.toDay = toDay;
    }
}
