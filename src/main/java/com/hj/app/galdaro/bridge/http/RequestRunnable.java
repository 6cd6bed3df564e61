/*
 * Builds one GET or POST string request on a pool thread and hands it to the main thread for
 * sending. Type 1 appends body to url and sends a GET, type 3 sends nothing, and any other type
 * posts body as JSON. When a request is sent, a dispatcher is posted to the main looper, where
 * HttpManager queues it with a ResponseListener from owner, so the reply is checked before the
 * caller's listener sees it.
 */
package com.hj.app.galdaro.bridge.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import service.ServiceLocator;

class RequestRunnable implements Runnable {
    final RemoteCallUtil owner;
    final int type;
    final String url;
    final String body;
    final Activity activity;
    final int requestCode;
    final HttpListener listener;
    final boolean loading;

    RequestRunnable(RemoteCallUtil owner, int type, String url, String body, Activity activity, int requestCode, HttpListener listener, boolean loading) {
        this.owner = owner;
        this.type = type;
        this.url = url;
        this.body = body;
        this.activity = activity;
        this.requestCode = requestCode;
        this.listener = listener;
        this.loading = loading;
    }

    @Override
    public void run() {
        try {
            Request<String> request;
            HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
            String strUrl;
            // 1 为GET请求(参数拼在URL后), 3 不发送, 其余按POST提交JSON
            if (type == 1) {
                // body is either "" or a query string that starts with "?", e.g. "/a" with "?id=3"
                // gives "/a?id=3".
                strUrl = url + body;
                Log.d("Get", strUrl);
                request = NoHttp.createStringRequest(strUrl, RequestMethod.GET);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new RequestGetDispatcher(this, httpManager, request));

            } else if (type != 3) {

                strUrl = url;
                Log.d("Post", strUrl);
                Log.d("Post入参", body);
                request = NoHttp.createStringRequest(strUrl, RequestMethod.POST);
                request.setDefineRequestBodyForJson(body);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new RequestPostDispatcher(this, httpManager, request));

            }

        } catch (Exception e) {
            // A failure while building is only printed: the view disabled by dispatch stays
            // disabled, and the caller's listener gets no callback.
            e.printStackTrace();
        }
    }


}
