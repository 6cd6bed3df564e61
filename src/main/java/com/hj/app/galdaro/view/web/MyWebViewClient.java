package com.hj.app.galdaro.view.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of the page in the same WebView.
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the WebView does not load the url itself; the loadUrl call above
        // does it.
        view.loadUrl(url);
        return true;
    }
}
