/*
 * Checks the three password fields of a change-password form in a fixed order and shows a tip for
 * the first failure. It also switches a TextView between masked and plain text, with a matching
 * icon.
 */
package com.hj.app.galdaro.util;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.app.galdaro.R;

/**
 * 修改密码的输入校验, 以及密码(或金额)的显示/隐藏切换
 */
public class PasswordChangeValidator {

    /**
     * 依次校验, 遇到第一个不通过的项提示并返回 false: 原密码为空, 新密码为空, 新密码长度不在 6~16,
     * 确认密码为空, 两次新密码不一致, 新密码与原密码相同
     */
    public static boolean validate(Activity activity, String oldPassword, String newPassword, String passwordAgain) {
        // All three strings must be non-null, since isEmpty is called on each. The checks run in
        // order and the first failure wins, so an empty confirmation is reported before a
        // mismatch.
        if (oldPassword.isEmpty()) {
            TipUtil.showTip(activity, R.string.oldpwd_no_null);
            return false;
        }
        if (newPassword.isEmpty()) {
            TipUtil.showTip(activity, R.string.newpwd_no_null);
            return false;
        }
        // The length rule lives in TextUtil.validatePassword; this method shows no tip of its own
        // when that fails.
        if (!TextUtil.validatePassword(activity, newPassword)) {
            return false;
        }
        if (passwordAgain.isEmpty()) {
            TipUtil.showTip(activity, R.string.confirm_pwd_null);
            return false;
        }
        if (!newPassword.equals(passwordAgain)) {
            TipUtil.showTip(activity, R.string.newpwd_no_confirm);
            return false;
        }
        // Checked last, so a new password equal to the old one is reported only after it has
        // passed every other check.
        if (oldPassword.equals(newPassword)) {
            TipUtil.showTip(activity, R.string.newpwd_yes_old);
            return false;
        }
        return true;
    }

    // isHidden 为 true 时以圆点遮住文字并显示"隐藏"图标, 否则显示明文
    public static void togglePasswordVisibility(ImageView imageView, TextView textView, boolean isHidden) {
        if (isHidden) {
            textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageResource(R.drawable.icon_pwd_hide);
        } else {
            // HideReturnsTransformationMethod shows the text unmasked.
            textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageResource(R.drawable.icon_pwd_show);
        }
    }
}
