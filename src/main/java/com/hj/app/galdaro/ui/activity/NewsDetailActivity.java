/*
 * Shows one article in a WebView and lets the user share it through a share dialog. The article
 * arrives as a serialized extra named "article" and is read in initData. Its id drives the page
 * URL, the share link and a detail request to ArticleDetailPresenter. Share info is prepared once
 * in onCreate, and results coming back through onActivityResult are passed on to UMShareAPI.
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
import com.hj.app.galdaro.biz.news.bean.ArticleBean;
import com.hj.app.galdaro.biz.news.presenter.ArticleDetailPresenter;
import com.hj.app.galdaro.biz.news.view.ArticleDetailView;
import com.hj.app.galdaro.jshare.ShareDialog;
import com.hj.app.galdaro.jshare.ShareUrls;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;

import app.common.ApiUrls;

/**
 * 新闻详情界面
 */
public class NewsDetailActivity extends BaseActivity implements ArticleDetailView {
    

    private ArticleBean articleBean;
    private ArticleDetailPresenter articleDetailPresenter;
    private ShareInfoBean shareInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_detail);
        super.onCreate(savedInstanceState);
        // initUMWeb and getArticleDetail both read articleBean, so initData must have stored it
        // before this point.
        initUMWeb();
        articleDetailPresenter = new ArticleDetailPresenter(this);
        presenter = articleDetailPresenter;
        articleDetailPresenter.attachView(this);
        getArticleDetail();
        MyApplication.getInstance().initUmengSdk();

    }

    private void getArticleDetail() {
        articleDetailPresenter.getArticleDetail(articleBean.getId());
    }

    private void initUMWeb() {
        shareInfoBean = new ShareInfoBean();
        // The title comes from the article passed in, not from the detail reply.
        shareInfoBean.setTitle(articleBean.getTitle());
        shareInfoBean.setText(getString(R.string.article_share_tips));
        shareInfoBean.setUrl(ShareUrls.articleUrl(articleBean.getId()));
        shareInfoBean.setShareType(1);
    }

    @Override
    public void initData() {
        articleBean = (ArticleBean) getIntent().getSerializableExtra("article");

    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.article_detail);
        iv_left.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.icon_share_gray);
    }

    @Override
    public void initViews() {
        initWebView();


    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // The page URL and the share URL are built separately from the same article id.
        String url = ApiUrls.articleInfoUrl(articleBean.getId());
        WebView webView = (WebView) findViewById(R.id.webView);
        WebSettings setting = webView.getSettings();
        //https混合模式
        setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //支持javascript脚本
        setting.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives the result of the app it opened for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_top_bar_right:
                // A click on the view with id ll_top_bar_right opens the dialog with the info
                // built in initUMWeb.
                new ShareDialog(this, shareInfoBean).show();
                break;
        }
    }

    @Override
    public void setArticle(ArticleBean articleBean) {

    }

    @Override
    public void onError(String message, int code) {

    }

    @Override
    public void onSuccess() {

    }
}
