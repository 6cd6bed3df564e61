/*
 * Holds a phone number and the code sent to it for verification, with no format checks.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 校验验证码(及注销账号)入参: 手机号和验证码
 */
public class CheckVerificationParams {
    private String phone;
    private String code;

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
}
