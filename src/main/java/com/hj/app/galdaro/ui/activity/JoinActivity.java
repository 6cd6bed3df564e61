/*
 * Shows a web page from the "url" intent extra full-screen behind a transparent status bar, under
 * a top bar whose left item closes the screen and whose right item opens a share dialog. The share
 * payload is built from the same url, so initUMWeb relies on initData having already filled that
 * field. Share results that come back through onActivityResult are forwarded to UMShareAPI.
 */
package com.hj.app.galdaro.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.ShareInfoBean;
import com.hj.app.galdaro.jshare.ShareDialog;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;

public class JoinActivity extends BaseActivity implements View.OnClickListener{

    private WebView webView_join;
    private LinearLayout ll_top_bar_left;
    private LinearLayout ll_top_bar_right;

    private ShareInfoBean shareInfoBean;
    private String url;

    /**
     * Title and text come from string resources and the link is the page the WebView loads; share
     * type 1 is handed to ShareDialog unchanged.
     */
    private void initUMWeb(){
        shareInfoBean = new ShareInfoBean();
        shareInfoBean.setTitle(getString(R.string.join_title));
        shareInfoBean.setText(getString(R.string.join_description));
        shareInfoBean.setUrl(url);
        shareInfoBean.setShareType(1);
    }

    private void initWebView(){
        webView_join = (WebView) findViewById(R.id.webView_join);
        WebSettings webSettings = webView_join.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setJavaScriptEnabled(true);
        webView_join.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default, which with a WebViewClient set keeps followed links loading
                // inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView_join.loadUrl(url);
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initListeners() {
        // Both top-bar layouts are looked up in initViews; if this runs before initViews, these
        // fields are null.
        ll_top_bar_left.setOnClickListener(this);
        ll_top_bar_right.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        initWebView();
        ll_top_bar_left = (LinearLayout) findViewById(R.id.ll_top_bar_left);
        ll_top_bar_right = (LinearLayout) findViewById(R.id.ll_top_bar_right);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int type) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK finish its callbacks for apps it launched, after the normal handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_top_bar_left:
                finish();
                break;
            case R.id.ll_top_bar_right:
                new ShareDialog(this,shareInfoBean).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_join);
        super.onCreate(savedInstanceState);
        // On Lollipop and later, the layout-fullscreen and stable flags draw content under the
        // status bar, and the transparent colour lets the page show through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        initUMWeb();
        // The Umeng SDK is initialised here, before the user can tap the share item.
        MyApplication.getInstance().initUmengSdk();
    }
}
