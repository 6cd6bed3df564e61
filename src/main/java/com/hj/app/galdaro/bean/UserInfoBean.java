/*
 * Mirrors the user record as plain fields with getters and setters. It is Serializable, so the
 * whole object, including its store, can travel in Intents, in Bundles or through Java
 * serialization.
 */
package com.hj.app.galdaro.bean;

import com.hj.app.galdaro.module.aftersale.bean.StoreDetailBean;

import java.io.Serializable;

/**
 * The logged-in user, as /user/info and the login reply give it.
 */
public class UserInfoBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape, and changing
     * the fields makes copies serialized earlier unreadable.
     */
    private int id;
    private String username;
    private String phone;
    private String realName;
    private String headImg;
    /**
     * The role type as a string, which SubordinateAdapter turns into a display label through
     * RoleNames.
     */
    private String type;
    private String areas;
    private String address;
    /**
     * Kept as a string here, unlike the numeric timestamps that the adapters format.
     */
    private String createTime;
    private boolean pass;
    private boolean firstLogin;
    /**
     * Null until set, like every reference field in this class.
     */
    private String[] role;
    /**
     * The store is serialized together with the user, so StoreDetailBean must also be Serializable
     * or writing the user fails with NotSerializableException.
     */
    private StoreDetailBean store;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String[] getRole() {
        return role;
    }

    public void setRole(String[] role) {
        this.role = role;
    }

    public StoreDetailBean getStore() {
        return store;
    }

    public void setStore(StoreDetailBean store) {
        this.store = store;
    }
}
