/*
 * Carries a payment card's icon reference and type name as two plain strings, both null until set.
 */
package com.hj.app.galdaro.biz.insurance.bean;

/**
 * 保险支付方式卡信息: 卡图标和卡类型名称
 */
public class InsuranceCardBean {

    private String icon;
    private String typeName;

    public String getIcon() {
        return icon;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
