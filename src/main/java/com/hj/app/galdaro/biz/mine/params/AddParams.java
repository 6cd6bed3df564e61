/*
 * Holds the phone, name and role used to add a subordinate account, with no validation.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 添加下级账号入参: 手机号、姓名和角色
 */
public class AddParams {
    private String phone;
    private String realName;
    /**
     * The role is a plain string rather than an enum, so any value set is passed on unchanged.
     */
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
