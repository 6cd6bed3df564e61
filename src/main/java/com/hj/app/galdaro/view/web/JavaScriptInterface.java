package com.hj.app.galdaro.view.web;

import android.content.Context;

/**
 * Object that the page's scripts reach under the names the WebView registers it with.
 */
public class JavaScriptInterface {
    private Context context;

    /**
     * The context stays referenced for as long as this object is reachable.
     */
    public JavaScriptInterface(Context context) {
        this.context = context;
    }
}
