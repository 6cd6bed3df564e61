/** Stand-in for NoHttp's Logger: writes to the Android log. */
package com.yolanda.nohttp;

import android.util.Log;

/**
 * This stub always logs, unlike NoHttp, which logs only after Logger.setDebug(true).
 */
public class Logger {
    public static void e(String msg) {
        Log.e("NoHttp", String.valueOf(msg));
    }
}
