/** Stand-in for Umeng's UMConfigure (share service, not rebuilt): starting the SDK, without which no share goes out. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean started;

    /** A null app key or channel means the ones the app's manifest holds. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // Ignores its arguments, unlike Umeng's SDK, which starts with them.
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
