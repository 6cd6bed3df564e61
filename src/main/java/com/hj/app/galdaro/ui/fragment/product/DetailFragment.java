/*
 * Shows a product's detail page in a WebView, loaded from ApiUrls.goodsInfoUrl for the goods id
 * passed in the arguments. When a PAUSE_FRAGMENT_VIDEO event arrives, it runs a script that pauses
 * every video element in the page.
 */
package com.hj.app.galdaro.ui.fragment.product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.ui.base.BaseFragment;

import app.common.ApiUrls;
import app.common.EventType;

/**
 * 商品详情页的"详情": 商品的图文网页; 轮播图开始播放视频时暂停网页中的视频
 */
public class DetailFragment extends BaseFragment {

    private int goodsId;
    private WebView webView;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_goods_web;
    }

    @Override
    protected void initData(Bundle args) {
        goodsId = args.getInt("goodsId");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay enabled for the page's own scripts and for the pause script in
        // onEventMainThread.
        webSettings.setJavaScriptEnabled(true);
        // Compatibility mode lets a secure page load some insecure resources instead of blocking
        // all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A plain WebViewClient makes links open inside this WebView rather than in an external
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiUrls.goodsInfoUrl(goodsId));
    }

    @Override
    public void onEventMainThread(EventType eventType) {
        if (eventType == EventType.PAUSE_FRAGMENT_VIDEO) {
            // Pauses each video element found in the page; the null callback discards the script's
            // result.
            webView.evaluateJavascript("document.querySelectorAll('video').forEach(function(v){v.pause();})", null);
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String msg, int errorCode) {
    }
}
