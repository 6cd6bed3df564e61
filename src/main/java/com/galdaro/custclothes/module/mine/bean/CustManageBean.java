/*
 * Serializable customer record with an id, name and phone, exposed through getters only.
 */
package com.galdaro.custclothes.module.mine.bean;

import java.io.Serializable;

/**
 * 客户
 */
public class CustManageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String realName;
    private String phone;

    public int getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }
}
