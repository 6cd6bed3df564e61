/*
 * Holds the phone number a verification code is sent to.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 发送验证码入参: 手机号
 */
public class SendVerificationParams {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
