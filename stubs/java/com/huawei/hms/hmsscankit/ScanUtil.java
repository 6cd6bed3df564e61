/** Stand-in for ScanKit's ScanUtil (camera, not rebuilt): starts the stand-in scanning screen, whose result comes back to the activity's onActivityResult. */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    /** Extra of the result Intent that holds the HmsScan. */
    public static final String RESULT = "SCAN_RESULT";

    /**
     * The options are ignored here, while ScanKit applies them.
     */
    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
    }
}
