package com.hj.app.galdaro.capabilities.http;

import com.yolanda.nohttp.rest.Response;

/**
 * Caller-side callback; what is the request code passed through unchanged from NoHttp.
 */
public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
