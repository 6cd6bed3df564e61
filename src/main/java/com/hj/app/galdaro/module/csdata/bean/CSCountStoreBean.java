/*
 * Pairs one page of store rows with the overall count, so total can exceed the size of list
 * whenever more than one page exists.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 云店列表: total 为云店总数, list 为当前页的云店
 */
public class CSCountStoreBean implements Serializable {

    private int total;
    private List<CSCountStoreDetailBean> list;

    /**
     * Returns null until set, so callers that iterate it must guard against null.
     */
    public List<CSCountStoreDetailBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<CSCountStoreDetailBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
