/*
 * Generic screen that shows a web page given by the "url" extra, with the "title" extra as the
 * header text. Callers use HTML_Url and Title_String as the keys. The page is hosted by AgentWeb
 * inside the layout's container LinearLayout, with its default progress indicator. An empty URL
 * shows a toast and finishes the activity. Pause, resume and destroy are forwarded to AgentWeb's
 * lifecycle.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.ValueConverter;
import com.just.agentweb.AgentWeb;

public class WebViewActivity extends BaseActivity implements View.OnClickListener{

    private String title;
    private String url;
    private AgentWeb agentWeb;

    public static final String HTML_Url = "url";
    public static final String Title_String = "title";

    @Override
    public void onError(String msg, int errCode) {

    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra(Title_String);
        url = getIntent().getStringExtra(HTML_Url);
        // Both a missing and an empty URL end up here, because TextUtils.isEmpty treats null as
        // empty.
        if (TextUtils.isEmpty(url)){
            showToast("网址错误,请重新进入");
            finish();
        }
    }

    @Override
    public void initViews() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.container);
        // The layout params -1, -1 are MATCH_PARENT for width and height, so the web view fills
        // the container.
        agentWeb =AgentWeb.with(this)
                .setAgentWebParent(linearLayout,new LinearLayout.LayoutParams(-1,-1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // LOAD_DEFAULT makes the WebView follow normal HTTP cache rules instead of forcing the
        // cache or the network.
        agentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_DEFAULT );
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView( R.layout.webview_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // The title may be null when the extra is absent, so it goes through ValueConverter before
        // being set.
        tv_title.setText(ValueConverter.toStringValue(title));
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onPause() {
        // agentWeb stays null until initViews builds it, so each lifecycle hook checks it before
        // forwarding the call.
        if(agentWeb!=null)
            agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(agentWeb!=null)
            agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if(agentWeb!=null)
            agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

}
