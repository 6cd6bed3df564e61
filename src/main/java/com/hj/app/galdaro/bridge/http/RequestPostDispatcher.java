package com.hj.app.galdaro.bridge.http;

import com.yolanda.nohttp.rest.Request;

/**
 * Sends a prepared POST on the main thread with the caller's loading flag.
 */
class RequestPostDispatcher implements Runnable {
    final RequestRunnable runnable;
    final HttpManager manager;
    final Request request;

    RequestPostDispatcher(RequestRunnable runnable, HttpManager manager, Request request) {
        this.runnable = runnable;
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        manager.executeRequest(runnable.activity, runnable.requestCode, request, runnable.owner.new ResponseListener(runnable.listener), false, runnable.loading);
    }
}
