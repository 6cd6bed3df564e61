/*
 * Holds the account and password of a fund account binding request.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 资金账户绑定入参: 账户和加密后的密码
 */
public class AccountVerifyParams {
    private String account;
    /**
     * No encryption is done here; the caller must set the already encrypted value.
     */
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
