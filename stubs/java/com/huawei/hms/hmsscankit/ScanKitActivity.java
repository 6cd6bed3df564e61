/** Stand-in for ScanKit's scanning screen (camera, not rebuilt): the zxing stand-in's text entry, returning the text as an HmsScan in "SCAN_RESULT". */
package com.huawei.hms.hmsscankit;

import android.content.Intent;

import com.google.zxing.activity.CaptureActivity;
import com.huawei.hms.ml.scan.HmsScan;

public class ScanKitActivity extends CaptureActivity {

    @Override
    protected void deliver(String text) {
        setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(text)));
        finish();
    }
}
