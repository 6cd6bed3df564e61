/*
 * Validates password form input and toggles password visibility. Each validator runs its checks in
 * a fixed order, shows a short toast for the first failure and returns false there, so at most one
 * message appears per call. True means every check passed. StringHelper.checkPassword decides the
 * format rule, and the same format message is used for old and new passwords.
 */
package com.galdaro.custclothes.common.utils;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.galdaro.custclothes.R;

public class PasswordUtils {

    /**
     * Checks run in this order: new password non-empty, new password format, confirm non-empty,
     * then match. For example, a valid new password with an empty confirm stops at the confirm
     * toast. All arguments must be non-null, since isEmpty is called on them.
     */
    public static boolean validateNewPassword(Activity activity, String newPassword, String confirmPassword) {
        if (newPassword.isEmpty()) {
            ToastHelper.showShortToast(activity, activity.getString(R.string.cc_newpwd_no_null));
            return false;
        }
        if (!StringHelper.checkPassword(activity, newPassword)) {
            ToastHelper.showShortToast(activity, activity.getString(R.string.cc_company_pwd_wrong));
            return false;
        }
        if (confirmPassword.isEmpty()) {
            ToastHelper.showShortToast(activity, activity.getString(R.string.cc_confirm_pwd_null));
            return false;
        }
        // The comparison is exact and case-sensitive, with no trimming.
        if (!newPassword.equals(confirmPassword)) {
            ToastHelper.showShortToast(activity, activity.getString(R.string.cc_newpwd_no_confirm));
            return false;
        }
        return true;
    }

    public static void togglePasswordVisibility(ImageView imageView, EditText editText, boolean isHidden) {
        // true masks the characters and shows the hide icon; false shows plain text and the show
        // icon.
        if (isHidden) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageResource(R.drawable.cc_icon_pwd_hide);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageResource(R.drawable.cc_icon_pwd_show);
        }
    }

    /**
     * Same sequence as validateNewPassword, with the old-password checks run first and a final
     * check that the new password differs from the old one.
     */
    public static boolean validateChangePassword(Activity activity, String oldPassword, String newPassword, String confirmPassword) {
        if (oldPassword.isEmpty()) {
            ToastHelper.showShortToast(activity, activity.getString(R.string.cc_oldpwd_no_null));
            return false;
        }
        if (!StringHelper.checkPassword(activity, oldPassword)) {
            ToastHelper.showShortToast(activity, activity.getString(R.string.cc_company_pwd_wrong));
            return false;
        }
        if (newPassword.isEmpty()) {
            ToastHelper.showShortToast(activity, activity.getString(R.string.cc_newpwd_no_null));
            return false;
        }
        if (!StringHelper.checkPassword(activity, newPassword)) {
            ToastHelper.showShortToast(activity, activity.getString(R.string.cc_company_pwd_wrong));
            return false;
        }
        if (confirmPassword.isEmpty()) {
            ToastHelper.showShortToast(activity, activity.getString(R.string.cc_confirm_pwd_null));
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            ToastHelper.showShortToast(activity, activity.getString(R.string.cc_newpwd_no_confirm));
            return false;
        }
        // Runs last, so an unchanged password is reported only after the format and confirmation
        // checks pass.
        if (oldPassword.equals(newPassword)) {
            ToastHelper.showShortToast(activity, activity.getString(R.string.cc_newpwd_yes_old));
            return false;
        }
        return true;
    }


}
