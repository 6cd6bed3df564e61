/*
 * Holds the last credentials fetched from the QCLOUD_STS endpoint in a static field, which
 * UploadHelper reads. getCredentials returns null until a refresh has succeeded.
 */
package com.galdaro.custclothes.common.upload.cos;

import android.app.Activity;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.galdaro.custclothes.common.remotecall.ApiPaths;
import com.galdaro.custclothes.common.remotecall.RemoteCallUtil;
import com.galdaro.custclothes.common.remotecall.ResponseCallback;

/**
 * COS 临时密钥：从服务端获取并保存 {bucket, region, sessionToken, expiredTime}
 */
public class CosStsManager {
    /**
     * Only the data object of the response is kept, and it is replaced on every successful
     * refresh.
     */
    private static JSONObject credentials;

    public static JSONObject getCredentials() {
        return credentials;
    }

    public static void refreshCredentials(Activity activity, ResponseCallback callback) {
        // Sends an empty body. On success the credentials are stored before the caller's callback
        // runs, so that callback can read them at once.
        RemoteCallUtil.postWithViewFlag(activity, null, true, ApiPaths.QCLOUD_STS, "", new ResponseCallback() {
            @Override
            public void onSuccess(String apiPath, String result) {
                credentials = JSON.parseObject(result).getJSONObject("data");
                // callback may be null for a refresh that only updates the stored credentials.
                if (callback != null) {
                    callback.onSuccess(apiPath, result);
                }
            }

            @Override
            public void onError(String apiPath, int code, String msg) {
                if (callback != null) {
                    callback.onError(apiPath, code, msg);
                }
            }
        });
    }
}
