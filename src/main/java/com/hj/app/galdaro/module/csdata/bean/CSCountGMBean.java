/*
 * Pairs a numTotal count with a list of CSCountGMDetailBean, the row type CSGMListAdapter renders;
 * numTotal is stored as given and is not computed from the list.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;
import java.util.List;

public class CSCountGMBean implements Serializable {

    private int numTotal;
    private List<CSCountGMDetailBean> list;

    public List<CSCountGMDetailBean> getList() {
        return list;
    }

    public int getNumTotal() {
        return numTotal;
    }

    public void setList(List<CSCountGMDetailBean> list) {
        this.list = list;
    }

    public void setNumTotal(int numTotal) {
        this.numTotal = numTotal;
    }
}
