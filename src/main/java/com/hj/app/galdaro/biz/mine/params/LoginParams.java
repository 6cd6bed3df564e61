/*
 * Holds the user name and password of one login request.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 登录入参: 用户名和加密后的密码
 */
public class LoginParams {
    private String username;
    /**
     * Stored as set; the caller must supply the encrypted form.
     */
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
