/*
 * Holds the old and new passwords of a change request; no encryption is done in this class.
 */
package com.hj.app.galdaro.biz.mine.params;

/**
 * 修改密码入参: 加密后的旧密码和新密码
 */
public class ModifyPwdParams {
    private String oldPassword;
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
