/*
 * Callback that reports a remote call's success result or error code and message, keyed by API
 * path.
 */
package com.galdaro.custclothes.common.remotecall;

public interface ResponseCallback {
    void onSuccess(String apiPath, String result);
    void onError(String apiPath, int code, String msg);
}
