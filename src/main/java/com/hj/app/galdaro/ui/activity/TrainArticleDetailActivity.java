/*
 * Shows one training article in a WebView and lets the user share it. The article arrives as a
 * serialized TrainArticleBean under the "article" extra. Its id builds both the page URL and the
 * share link, and its title becomes the share title. The share button in the top bar opens a
 * ShareDialog with the prepared ShareInfoBean. Activity results go to UMShareAPI so share flows
 * started from that dialog can deliver their outcome.
 */
package com.hj.app.galdaro.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.ShareInfoBean;
import com.hj.app.galdaro.biz.train.bean.TrainArticleBean;
import com.hj.app.galdaro.jshare.ShareDialog;
import com.hj.app.galdaro.jshare.ShareUrls;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;

import app.common.ApiUrls;

/**
 * 培训文章详情
 */
public class TrainArticleDetailActivity extends BaseActivity {

    private TrainArticleBean articleBean;
    private ShareInfoBean shareInfoBean;

    @Override
    public void onError(String msg, int errCode) {

    }

    @Override
    public void onSuccess() {

    }

    private void initUMWeb() {
        // Runs from onCreate after super.onCreate, and it reads articleBean, so initData must
        // already have filled that field.
        shareInfoBean = new ShareInfoBean();
        shareInfoBean.setTitle(articleBean.getTitle());// 分享标题
        shareInfoBean.setText(getString(R.string.article_share_tips));// 分享内容
        shareInfoBean.setUrl(ShareUrls.articleUrl(articleBean.getId()));// 分享链接
        shareInfoBean.setShareType(1);
    }

    @Override
    public void initData() {
        // Callers must put a TrainArticleBean under "article". Both initWebView and initUMWeb call
        // getId on it without a null check.
        articleBean = (TrainArticleBean) getIntent().getSerializableExtra("article");
    }

    @Override
    public void initViews() {
        initWebView();
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_detail);
        super.onCreate(savedInstanceState);

        initUMWeb();

        // The SDK is initialised here, before the share dialog can be opened from the top bar.
        MyApplication.getInstance().initUmengSdk();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.article_detail);
        iv_left.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.icon_share_gray);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // The page content comes from the app's API URL for this article id. The shared link is
        // built separately by ShareUrls.
        String url = ApiUrls.articleInfoUrl(articleBean.getId());
        WebView webView = (WebView) findViewById(R.id.webView);
        WebSettings mWebSettings = webView.getSettings();
        // Passive mixed content such as HTTP images still loads; insecure scripts are blocked.
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this, the Umeng share SDK would not receive the results of activities it
        // launches for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // This is the top bar's right-hand area, whose share icon setHeader makes visible.
            case R.id.ll_top_bar_right:
                new ShareDialog(this, shareInfoBean).show();
                break;
        }
    }
}
