/*
 * Holds two BigDecimal totals and a list of AchiGMDetailBean rows; it serializes with them as long
 * as the list implementation is serializable.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AchiGMBean implements Serializable {

    private static final long serialVersionUID = -7379098793904041870L;
    /**
     * The totals are stored as given. Nothing here computes them from the list or keeps them in
     * step with it.
     */
    private BigDecimal gainsTotal;
    private BigDecimal resultsTotal;
    private List<AchiGMDetailBean> list;

    public BigDecimal getGainsTotal() {
        return gainsTotal;
    }

    public List<AchiGMDetailBean> getList() {
        return list;
    }

    public BigDecimal getResultsTotal() {
        return resultsTotal;
    }

    public void setGainsTotal(BigDecimal gainsTotal) {
        this.gainsTotal = gainsTotal;
    }

    public void setList(List<AchiGMDetailBean> list) {
        this.list = list;
    }

    public void setResultsTotal(BigDecimal resultsTotal) {
        this.resultsTotal = resultsTotal;
    }
}
