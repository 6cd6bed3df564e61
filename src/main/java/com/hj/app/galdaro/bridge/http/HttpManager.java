/*
 * Sends NoHttp requests through one request queue held by a lazily created singleton. Each
 * executeRequest call first sets the SSL socket factory, hostname verifier, API version header and
 * auth token header. It then uses the activity as the request's cancel sign, forces network-only
 * caching, and queues the request with an HttpResponseHandler wrapping the caller's listener.
 * Because the activity is the sign, cancelBySign with that activity cancels the requests it queued
 * through this manager.
 */
package com.hj.app.galdaro.bridge.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.hj.app.galdaro.bridge.BridgeLifeCycleListener;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.capabilities.http.HttpResponseHandler;
import com.hj.app.galdaro.capabilities.security.SslConfig;
import com.hj.app.galdaro.util.ReloginHelper;
import com.hj.app.galdaro.util.UserInfoStore;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class HttpManager implements BridgeLifeCycleListener {

    private static HttpManager instance;
    /**
     * Created on the first getDownloadQueue call, with 2 passed to NoHttp as its thread pool size.
     */
    private static DownloadQueue downloadQueue;
    private RequestQueue requestQueue;

    public static DownloadQueue getDownloadQueue() {
        if (downloadQueue == null)
            downloadQueue = NoHttp.newDownloadQueue(2);
        return downloadQueue;
    }

    private HttpManager() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and therefore one
     * request queue.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null)
            instance = new HttpManager();
        return instance;
    }

    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 执行网络请求
     *
     * @param activity  请求request的activity
     * @param what      即requestCode
     * @param request   请求服务器数据的request
     * @param listener  请求结果的监听器
     * @param canCancel 是否能够取消
     * @param isLoading 是否加载中
     * @param <T>       范型
     */
    public <T> void executeRequest(Activity activity,
                                   int what,
                                   Request<T> request,
                                   HttpListener<T> listener,
                                   boolean canCancel,
                                   boolean isLoading) {
        // Headers are applied on every call, so the next request picks up a token stored after an
        // earlier one.
        applySecurityAndHeaders(request);
        request.setCancelSign(activity);
        // With ONLY_REQUEST_NETWORK, replies always come from the network and never from NoHttp's
        // cache.
        request.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        Log.d("NoHttpManager", "请求的接口:" + request.url());
        requestQueue.add(what, request, new HttpResponseHandler<>(activity, request, listener, canCancel, isLoading));
    }

    /**
     * Works like executeRequest, but skips the log line and passes the tag on to
     * HttpResponseHandler.
     */
    public <T> void executeRequestWithTag(Activity activity, int what, Request<T> request, HttpListener<T> listener, boolean canCancel, boolean isLoading, CharSequence tag) {
        applySecurityAndHeaders(request);
        request.setCancelSign(activity);
        request.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        requestQueue.add(what, request, new HttpResponseHandler<>(activity, request, listener, canCancel, isLoading, tag));
    }

    private void applySecurityAndHeaders(Request<?> request) {
        request.setSSLSocketFactory(SslConfig.getSslContext().getSocketFactory());
        request.setHostnameVerifier(SslConfig.hostnameVerifier);
        ReloginHelper.addApiVersionHeader(request, ReloginHelper.getVersion());
        ReloginHelper.addAuthHeader(request, UserInfoStore.getToken());
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        requestQueue.cancelAll();
    }

    /**
     * 结束所有请求
     */
    public void stop() {
        requestQueue.stop();
    }

    /**
     * 取消与这个sign相关的请求
     *
     * @param sign tag
     */
    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }

}
