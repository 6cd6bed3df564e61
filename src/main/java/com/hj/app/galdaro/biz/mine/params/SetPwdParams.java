/*
 * Holds the phone, verification code and new password of a password reset.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 找回密码入参: 手机号、验证码和加密后的新密码
 */
public class SetPwdParams {
    private String phone;
    private String code;
    /**
     * Stored as set; the caller must pass the encrypted value.
     */
    private String newPassword;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
