/*
 * Serializable holder for one entry made of a statDate, an orderNum and a BigDecimal results, with
 * plain getters and setters and no checks.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class AchiCSBean implements Serializable {

    private static final long serialVersionUID = 3655629375921699217L;

    private long statDate;
    private int orderNum;
    /**
     * Stays null until set, unlike the two primitive fields, which default to 0.
     */
    private BigDecimal results;

    public int getOrderNum() {
        return orderNum;
    }

    public BigDecimal getResults() {
        return results;
    }

    public long getStatDate() {
        return statDate;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setResults(BigDecimal results) {
        this.results = results;
    }

    public void setStatDate(long statDate) {
        this.statDate = statDate;
    }
}
