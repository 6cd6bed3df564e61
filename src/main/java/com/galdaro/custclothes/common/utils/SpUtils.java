/*
 * Reads and writes app settings in the shared preferences held by CCKit.sp: the login token,
 * first-launch and agreement flags, an ignored version number, a push setting and care mode. Only
 * the token is encrypted, with a StringCipher whose key is set in the static initializer; setToken
 * stores ciphertext and getToken decrypts it. Every write uses commit, which writes synchronously.
 * Each getter's default matches the value resetAll writes, so a reset reads back the same as a
 * fresh install.
 */
package com.galdaro.custclothes.common.utils;

import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.galdaro.custclothes.CCKit;
import com.galdaro.custclothes.common.security.StringCipher;
import com.galdaro.custclothes.common.security.impl.DefaultStringCipher;

/**
 * 偏好设置工具类
 *
 */

public class SpUtils {
    private static String TAG = "SharedPreferencesUtils";
    private static StringCipher cipher = new DefaultStringCipher();
    private static String KEY_TOKEN = "token";
    private static String KEY_FIRST_IN = "FirstIn";
    private static String KEY_USER_AGREE = "UserAgree";
    /**
     * Public, unlike the other keys, so code outside this class can use the same preference name.
     */
    public static String KEY_IGNORE_VERSION = "IgnoreVersion";
    private static String KEY_SET_PUSH_TIME = "SetPushTime";
    private static String KEY_CARE_MODEL = "careModel";

    static {
        // Runs once when the class loads, so the key is set before setToken or getToken uses the
        // cipher.
        cipher.setKey("YOUR_CIPHER_KEY");
    }

    /**
     * 恢复出厂设置
     */
    public static void resetAll() {
        // Writes the token as a plain empty string rather than ciphertext; getToken treats that as
        // no token.
        Editor editor = CCKit.sp.edit();
        editor.putString(KEY_TOKEN, "");
        editor.putBoolean(KEY_FIRST_IN, true);
        editor.putBoolean(KEY_USER_AGREE, false);
        editor.putInt(KEY_IGNORE_VERSION, 1);
        editor.putInt(KEY_SET_PUSH_TIME, 0);
        editor.putBoolean(KEY_CARE_MODEL,false);
        editor.commit();
    }

    /**
     * 清空token
     */
    public static void clearToken() {
        Editor editor = CCKit.sp.edit();
        editor.putString(KEY_TOKEN, "");
        editor.commit();
    }

    /**
     * 清除登陆状态
     */
    public static void clearLoginState() {
        // Unlike resetAll, this keeps the first-launch, agreement and ignored-version values.
        Editor editor = CCKit.sp.edit();
        editor.putString(KEY_TOKEN, "");
        editor.putInt(KEY_SET_PUSH_TIME, 0);
        editor.putBoolean(KEY_CARE_MODEL,false);
        editor.commit();
    }

    /**
     * 获取关怀模式是否开启
     *
     * @return true/false
     */
    public static boolean getCareModel() {
        return CCKit.sp.getBoolean(KEY_CARE_MODEL, false);
    }

    /**
     * 判断是否第一次打开app(true or false)
     */
    public static boolean getFirstIn() {
        return CCKit.sp.getBoolean(KEY_FIRST_IN, true);
    }

    /**
     * 获取忽略的版本
     *
     * @return 版本号
     */
    public static int getIgnoreVersion() {
        // The default of 1 matches resetAll, so both an unset and a reset value read as 1.
        return CCKit.sp.getInt(KEY_IGNORE_VERSION, 1);
    }

    /**
     * 获取推送设置
     *
     * @return int
     */
    public static int getSetPushTime() {
        return CCKit.sp.getInt(KEY_SET_PUSH_TIME, 0);
    }

    /**
     * 获取token
     *
     * @return token字符串
     */
    public static String getToken() {
        String token = CCKit.sp.getString(KEY_TOKEN, "");
        // An empty value means no token is stored, and it is returned without decryption; only
        // non-empty values are decrypted.
        if (TextUtils.isEmpty(token)) {
            return "";
        } else {
            return cipher.decrypt(token);
        }
    }
    /**
     * 获取用户是否同意了用户协议和使用服务条款
     *
     * @return true/false
     */
    public static boolean getUserAgree() {
        return CCKit.sp.getBoolean(KEY_USER_AGREE, false);
    }

    /**
     * 设置是否开启关怀模式
     *
     * @param isCare
     */
    public static void setCareModel(boolean isCare) {
        Editor editor = CCKit.sp.edit();
        editor.putBoolean(KEY_CARE_MODEL, isCare);
        editor.commit();
    }

    /**
     * 修改为不是第一次打开(false)
     */
    public static void markNotFirstIn() {
        Editor editor = CCKit.sp.edit();
        editor.putBoolean(KEY_FIRST_IN, false);
        editor.commit();
    }

    /**
     * 忽略版本更新
     *
     * @param version 版本号
     */
    public static void setIgnoreVersion(int version) {
        Editor editor = CCKit.sp.edit();
        editor.putInt(KEY_IGNORE_VERSION, version);
        editor.commit();
    }

    /**
     * 设置推送
     *
     * @param pushTime 推送设置值
     */
    public static void setSetPushTime(int pushTime) {
        Editor editor = CCKit.sp.edit();
        editor.putInt(KEY_SET_PUSH_TIME, pushTime);
        editor.commit();
    }

    /**
     * 设置token（加密后保存）
     *
     * @param token token字符串
     */
    public static void setToken(String token) {
        // Null or empty input leaves the stored token unchanged; clearing goes through clearToken
        // or clearLoginState instead.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Editor editor = CCKit.sp.edit();
        String encryptStr = cipher.encrypt(token);
        editor.putString(KEY_TOKEN, encryptStr);
        editor.commit();
    }

    /**
     * 修改用户同意过用户协议和使用服务条款
     */
    public static void markUserAgreed() {
        Editor editor = CCKit.sp.edit();
        editor.putBoolean(KEY_USER_AGREE, true);
        editor.commit();
    }
}
