/*
 * Persists the logged-in user's profile and token in the private preferences file named by
 * RoleNames, and mirrors the profile in the application object. saveUserInfo writes each field
 * plus a JSON copy, and clearUserInfo blanks them. getToken is static and reads through a service
 * locator rather than through an instance. Instance writes share one editor created in the
 * constructor and are committed with apply.
 */
package com.hj.app.galdaro.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.bean.UserInfoBean;

import preference.PreferenceStore;
import service.ServiceLocator;

public class UserInfoStore {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public UserInfoStore(Activity context) {
        this.preferences = context.getSharedPreferences(RoleNames.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The single editor is reused by every save, clear and counter call. apply updates memory
        // at once and writes to disk in the background.
        editor = this.preferences.edit();
    }

    /**
     * Goes through the preferences registered as "SHARED_PREFERENCE" instead of an instance's
     * editor; returns an empty string when no token is stored.
     */
    public static String getToken() {
        return ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE"))
                .getPreferences().getString(RoleNames.KEY_TOKEN, "");
    }

    public void saveUserInfo(UserInfoBean user, String token) {
        // The in-memory copy is updated before the editor check, so it changes even when nothing
        // is persisted.
        MyApplication.getInstance().setUserInfo(user);
        if (this.editor != null) {
            // Stores the whole bean as JSON alongside the separate fields.
            this.editor.putString(RoleNames.KEY_USER_INFO, JSON.toJSONString(user));
            // Concatenating with an empty string stores the id as text, e.g. 42 becomes "42".
            this.editor.putString(RoleNames.KEY_ID, user.getId() + "");
            this.editor.putString(RoleNames.KEY_USERNAME, user.getUsername());
            this.editor.putString(RoleNames.KEY_PHONE, user.getPhone());
            this.editor.putString(RoleNames.KEY_REAL_NAME, user.getRealName());
            this.editor.putString(RoleNames.KEY_HEAD_IMG, user.getHeadImg());
            this.editor.putString(RoleNames.KEY_TYPE, user.getType());
            this.editor.putString(RoleNames.KEY_AREAS, user.getAreas());
            this.editor.putString(RoleNames.KEY_ADDRESS, user.getAddress());
            this.editor.putString(RoleNames.KEY_CREATE_TIME, user.getCreateTime());
            this.editor.putBoolean(RoleNames.KEY_PASS, user.isPass());
            this.editor.putInt(RoleNames.KEY_FEEDBACK_MSG, 0);
            this.editor.putInt(RoleNames.KEY_NOTICE_MSG, 0);
            // A null or empty token keeps the previously stored token, so saving a profile without
            // a new token does not end the session.
            if (token != null && !token.isEmpty()) {
                this.editor.putString(RoleNames.KEY_TOKEN, token);
            }
            this.editor.apply();
        }
    }

    public void clearUserInfo() {
        MyApplication.getInstance().setUserInfo(null);
        if (this.editor != null) {
            // Keys are overwritten with empty values rather than removed, so later reads get "" or
            // 0 instead of the caller's default.
            this.editor.putString(RoleNames.KEY_USER_INFO, "");
            this.editor.putString(RoleNames.KEY_ID, "");
            this.editor.putString(RoleNames.KEY_PHONE, "");
            this.editor.putString(RoleNames.KEY_REAL_NAME, "");
            this.editor.putString(RoleNames.KEY_HEAD_IMG, "");
            this.editor.putString(RoleNames.KEY_TYPE, "");
            this.editor.putString(RoleNames.KEY_AREAS, "");
            this.editor.putString(RoleNames.KEY_ADDRESS, "");
            this.editor.putString(RoleNames.KEY_CREATE_TIME, "");
            this.editor.putString(RoleNames.KEY_TOKEN, "");
            this.editor.putBoolean(RoleNames.KEY_PASS, false);
            this.editor.putInt(RoleNames.KEY_FEEDBACK_MSG, 0);
            this.editor.putInt(RoleNames.KEY_NOTICE_MSG, 0);
            this.editor.putInt(RoleNames.KEY_ASK_PERMISSIONS_TIMES, 0);
            this.editor.apply();
        }
    }

    /**
     * Writes the value exactly as given, with no range check, and commits it at once.
     */
    public void setAskPermissionsTimes(int times) {
        if (this.editor != null) {
            editor.putInt(RoleNames.KEY_ASK_PERMISSIONS_TIMES, times);
            editor.apply();
        }
    }

}
