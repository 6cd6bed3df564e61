/*
 * Serializable address-book entry: an int id, the recipient's name and phone, a single address
 * string and a default flag. It has no logic; all values arrive through setters.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;

/**
 * A store's delivery address; isDefault is 1 for the default one.
 */
public class OrderAddressBean implements Serializable {

    /**
     * The fixed version id keeps stored or passed instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 7507244634371367067L;

    private int id;
    private String consignee;
    /**
     * The phone number is kept as text, so any leading zeros and separators survive.
     */
    private String mobile;
    private String address;
    /**
     * An int flag rather than a boolean: 1 marks the default address, so any other value,
     * including the unset 0, does not.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
