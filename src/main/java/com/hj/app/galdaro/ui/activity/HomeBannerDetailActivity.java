/*
 * Loads the page named by the "url" intent extra in a JavaScript-enabled WebView and copies the
 * page title into the header title view. Title updates arrive from two callbacks, and the header's
 * left icon is made visible in setHeader. The result and error callbacks are left empty.
 */
package com.hj.app.galdaro.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.ui.base.BaseActivity;

public class HomeBannerDetailActivity extends BaseActivity {

    private String url;

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initViews() {
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(){
        WebView webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // all mixed content.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onReceivedTitle can fire while the page is still loading; this sets the final
                // title once loading completes.
                tv_title.setText(view.getTitle());
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Updates the header as soon as the page reports a title, before loading finishes.
                tv_title.setText(title);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int type) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        iv_left.setVisibility(View.VISIBLE);
    }
}
