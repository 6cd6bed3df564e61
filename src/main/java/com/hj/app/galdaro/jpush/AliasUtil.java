package com.hj.app.galdaro.jpush;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

public class AliasUtil {
    private static final String TAG = "AliasUtil";

    /*
     *  添加别名
     */
    public static void add(Activity activity, String alias) {
        // alias must be a decimal integer string: it is also parsed as the sequence number, so a
        // non-numeric alias throws NumberFormatException before anything is logged.
        JPushInterface.setAlias(activity, Integer.parseInt(alias), alias);
        Logger.d(TAG, "绑定别名: " + alias);
        Logger.d(TAG,  JPushInterface.getRegistrationID(activity));
    }

    /*
     *  删除别名
     */
    public static void removeAlias(Activity activity, String alias) {
        // Parsed the same way as in add, so the same alias string gives the same sequence number.
        JPushInterface.deleteAlias(activity, Integer.parseInt(alias));
        Logger.d(TAG, "删除别名: " + alias);
    }

}
