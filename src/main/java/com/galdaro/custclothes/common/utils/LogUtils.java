/*
 * Thin wrappers over android.util.Log, gated by the DEBUG flag. The Context overloads use the
 * context's simple class name as the tag and log "null" for null data.
 */
package com.galdaro.custclothes.common.utils;

import android.content.Context;
import android.util.Log;

public class LogUtils {

  /**
   * When false, every method returns without logging. The flag is private and is not reassigned
   * anywhere in this class.
   */
  private static boolean DEBUG = true;

  public static void logDebug(Context context, Object data) {
    if (DEBUG) {
      if (data != null) {
        Log.d(context.getClass().getSimpleName(), data.toString());
      } else {
        Log.d(context.getClass().getSimpleName(), "null");
      }

    }
  }

  public static void logDebug(String TAG, String msg) {
    if (DEBUG) {
      Log.d(TAG, msg);
    }
  }

  public static void logError(Context context, Object data) {
    if (DEBUG) {
      if (data != null) {
        Log.e(context.getClass().getSimpleName(), data.toString());
      } else {
        Log.e(context.getClass().getSimpleName(), "null");
      }

    }
  }


  public static void logError(String TAG, String msg) {
    if (DEBUG) {
      Log.e(TAG, msg);
    }
  }

    /**
     * Behaves exactly like logDebug(Context, Object).
     */
    public static void logDebugTagged(Context context, Object data) {
      if (DEBUG) {
        if (data != null) {
          Log.d(context.getClass().getSimpleName(), data.toString());
        } else {
          Log.d(context.getClass().getSimpleName(), "null");
        }

      }
    }

  public static void logInfo(String TAG, String msg) {
    if (DEBUG) {
      Log.i(TAG, msg);
    }
  }
}
