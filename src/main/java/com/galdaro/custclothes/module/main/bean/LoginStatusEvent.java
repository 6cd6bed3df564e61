/*
 * Immutable event that carries whether the user is now logged in.
 */
package com.galdaro.custclothes.module.main.bean;

/**
 * 登录状态变化事件
 */
public class LoginStatusEvent {
    private boolean login;

    public LoginStatusEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
