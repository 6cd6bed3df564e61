/*
 * Serializable holder pairing a token string with its UserBean, with no checks, so either may be
 * null.
 */
package com.galdaro.custclothes.module.main.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private static final long serialVersionUID = -8322487888450079798L;

    private String token;
    /**
     * Serializing a LoginBean also serializes this UserBean and its nested StoreBean.
     */
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
