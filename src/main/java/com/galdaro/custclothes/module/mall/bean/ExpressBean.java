/*
 * Carries shipping express details: an int id plus name, number and remark strings, each with a
 * getter and setter. Nothing is checked or defaulted, so the strings stay null until set.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;

public class ExpressBean implements Serializable {
    private int expressId;
    private String expressName;
    
    private String expressNo;
    private String expressRemark;

    /**
     * The fixed version id lets serialized instances survive compatible edits to this class.
     * Changing it breaks reading data that was stored earlier.
     */
    private static final long serialVersionUID = -8879135673782815800L;

    public int getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressRemark() {
        return expressRemark;
    }

    public void setExpressId(int expressId) {
        this.expressId = expressId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setExpressRemark(String expressRemark) {
        this.expressRemark = expressRemark;
    }
}
