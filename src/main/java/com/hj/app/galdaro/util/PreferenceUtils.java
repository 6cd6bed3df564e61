/*
 * Keeps two boolean flags in the shared preferences held by MyApplication: whether the app is on
 * its first launch, and whether the user has agreed. When a key is absent, the readers report a
 * first launch and no agreement, and resetFirstLaunchState writes exactly those values back. Each
 * writer commits synchronously, and MyApplication.sharedPreferences must be set before any method
 * here is called.
 */
package com.hj.app.galdaro.util;

import android.content.SharedPreferences;

import com.hj.app.galdaro.MyApplication;

public class PreferenceUtils {
    private static String logTag = "SharedPreferencesUtils";
    private static String firstInKey = "FirstIn";
    /**
     * Changing this key string leaves the stored agreement unread, so isUserAgreed returns false
     * again until setUserAgreed runs.
     */
    private static String userAgreeKey = "UserAgree_36";

    /**
     * 重置"首次进入程序"的状态
     */
    public static void resetFirstLaunchState() {
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // 首次进入状态
        editor.putBoolean(firstInKey, true);
        editor.putBoolean(userAgreeKey, false);
        editor.commit();
    }

    /**
     * 马上提交更改
     */
    public static void commitPreferences() {
        MyApplication.sharedPreferences.edit().commit();
    }

    /**
     * 根据配置判断是否是首次进入
     *
     * @return
     */
    public static boolean isFirstIn() {
        // A missing key defaults to true, so a fresh install counts as a first launch.
        return MyApplication.sharedPreferences.getBoolean(PreferenceUtils.firstInKey, true);
    }

    public static boolean isUserAgreed() {
        return MyApplication.sharedPreferences.getBoolean(PreferenceUtils.userAgreeKey, false);
    }

    /**
     * 标记已经不是首次进入了
     */
    public static void markNotFirstIn() {
        //保存在首选项里面代表非首次进入
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean(PreferenceUtils.firstInKey, false);
        editor.commit();
    }

    public static void setUserAgreed() {
        //保存在首选项里面代表用户已同意
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean(PreferenceUtils.userAgreeKey, true);
        editor.commit();
    }
}
