/*
 * Serializable holder for one shipment's carrier id, carrier name, tracking number and remark,
 * exposed through plain getters and setters with no logic.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;

public class ExpressBean implements Serializable {

    /**
     * Fixed serialVersionUID lets serialized instances be read back across builds while field
     * types stay compatible; changing it makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 7497164837143965767L;

    /**
     * expressId : 1
     * expressName : 韵达快递
     * expressNo : 123456
     * expressRemark : 百世汇通
     */

    private int expressId;
    private String expressName;
    private String expressNo;
    private String expressRemark;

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
