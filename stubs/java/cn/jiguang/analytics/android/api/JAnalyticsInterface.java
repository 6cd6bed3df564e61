/** Stand-in for JAnalytics' JAnalyticsInterface (statistics service, not rebuilt): starting it sends nothing anywhere. */
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void init(Context context) {
    }
}
