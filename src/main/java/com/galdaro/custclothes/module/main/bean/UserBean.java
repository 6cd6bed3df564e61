/*
 * Serializable holder of user fields, including a nested StoreBean, with plain getters and setters
 * and no logic.
 */
package com.galdaro.custclothes.module.main.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    /**
     * A fixed UID keeps serialized user data readable across compatible changes to this class.
     */
    private static final long serialVersionUID = -91326638428881849L;
    private String createTime;
    private String headImg;
    private int id;
    /**
     * An int rather than a boolean; no values are defined here.
     */
    private int isTailor;
    private String phone;
    private String realName;
    private int status;
    /**
     * Serializing a UserBean also serializes this StoreBean, which is why StoreBean is
     * Serializable too.
     */
    private StoreBean store;
    /**
     * Set apart from store, so nothing here keeps it equal to store.getId(); store may be null
     * while this holds a value or 0.
     */
    private int storeId;

    private String username;

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getId() {
        return id;
    }

    public int getIsTailor() {
        return isTailor;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public int getStatus() {
        return status;
    }

    public StoreBean getStore() {
        return store;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getUsername() {
        return username;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsTailor(int isTailor) {
        this.isTailor = isTailor;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
