// Stand-in for the COS temporary-credential (STS) manager. CosUploader sends files to the app's
// upload address, which needs no storage credentials, so none ever expire; a request for new ones
// succeeds at once, on the main thread, with no response.
package com.hj.app.galdaro.bridge.tencent.cos;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hj.app.galdaro.capabilities.http.HttpListener;

public class CosStsManager {

    /**
     * Always false, so callers never need to request credentials before an upload.
     */
    public static boolean isExpired() {
        return false;
    }

    public static void requestStsCredentials(Activity activity, HttpListener listener) {
        // Posted rather than called, so onSucceed runs after this method returns, with what 0 and
        // a null response.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSucceed(0, null));
    }
}
