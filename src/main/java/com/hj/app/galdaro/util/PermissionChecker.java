/*
 * Tells whether any of the given runtime permissions is not yet granted, checking against the
 * application context.
 */
package com.hj.app.galdaro.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 检查运行时权限
 */
public class PermissionChecker {
    private final Context mContext;

    public PermissionChecker(Context context) {
        // Keeps the application context, so the checker does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    // 只要有一个权限未被授予就返回 true, 即需要申请
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first missing permission; with no arguments the loop is skipped and false
        // is returned.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
