package com.hj.app.galdaro.bridge.http;

import com.yolanda.nohttp.rest.Request;

/**
 * Sends a prepared GET on the main thread with the caller's loading flag.
 */
class RequestGetDispatcher implements Runnable {
    final RequestRunnable runnable;
    final HttpManager manager;
    final Request request;

    RequestGetDispatcher(RequestRunnable runnable, HttpManager manager, Request request) {
        this.runnable = runnable;
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        manager.executeRequest(runnable.activity, runnable.requestCode, request, runnable.owner.new ResponseListener(runnable.listener), false, runnable.loading);
    }
}
