/*
 * Holds one response's worth of cloud-store performance data: the overall results total shown in
 * the screen header, and the per-store records that become list rows.
 */
package com.hj.app.galdaro.module.achievement.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CloudStoreAchiBean implements Serializable {

    private BigDecimal resultsTotal;

    private List<CloudStoreAchiDetailBean> list;

    public List<CloudStoreAchiDetailBean> getList() {
        return list;
    }

    public BigDecimal getResultsTotal() {
        return resultsTotal;
    }

    public void setList(List<CloudStoreAchiDetailBean> list) {
        this.list = list;
    }

    public void setResultsTotal(BigDecimal resultsTotal) {
        this.resultsTotal = resultsTotal;
    }
}
