/*
 * Groups two BigDecimal totals, resultsTotal and resultsTotal2, with a list of AchiStoreDetailBean
 * rows, storing every value as given without checks.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Any field change then
 * breaks reading of earlier serialized copies.
 */
public class AchiStoreBean implements Serializable {

    private BigDecimal resultsTotal;
    private BigDecimal resultsTotal2;
    private List<AchiStoreDetailBean> list;

    public List<AchiStoreDetailBean> getList() {
        return list;
    }

    public BigDecimal getResultsTotal() {
        return resultsTotal;
    }

    public BigDecimal getResultsTotal2() {
        return resultsTotal2;
    }

    public void setList(List<AchiStoreDetailBean> list) {
        this.list = list;
    }

    public void setResultsTotal(BigDecimal resultsTotal) {
        this.resultsTotal = resultsTotal;
    }

    public void setResultsTotal2(BigDecimal resultsTotal2) {
        this.resultsTotal2 = resultsTotal2;
    }
}
