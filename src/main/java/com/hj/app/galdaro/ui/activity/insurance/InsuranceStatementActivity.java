/*
 * Shows one insurance statement article in a WebView and, when launched with showFit, asks whether
 * the product fits the user. initData reads the intent extras, and initViews and setHeader use
 * them, so that order is required. Choosing "fit" opens the card password screen with the product
 * id and closes this one. Choosing "not fit" shows a dialog: its confirm button closes the screen
 * and its other button just dismisses the dialog.
 */
package com.hj.app.galdaro.ui.activity.insurance;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceStatementBean;
import com.hj.app.galdaro.ui.base.BaseActivity;

public class InsuranceStatementActivity extends BaseActivity {

    private InsuranceStatementBean statementBean;
    /**
     * Set true by the detail screen's buy path; false when the extra is absent.
     */
    private boolean showFit;
    private int insuranceId;
    private LinearLayout ll_fit;
    private TextView tv_fit;
    private TextView tv_not_fit;

    @Override
    public void initData() {
        statementBean = (InsuranceStatementBean) getIntent().getSerializableExtra("statement");
        showFit = getIntent().getBooleanExtra("showFit", false);
        insuranceId = getIntent().getIntExtra("insuranceId", 0);
    }

    @Override
    public void initListeners() {
        tv_fit.setOnClickListener(this);
        tv_not_fit.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        ll_fit = (LinearLayout) findViewById(R.id.ll_fit);
        // The code only sets the row to visible; when showFit is false, the layout's own
        // visibility applies.
        if (showFit) {
            ll_fit.setVisibility(View.VISIBLE);
        }
        tv_fit = (TextView) findViewById(R.id.tv_fit);
        tv_not_fit = (TextView) findViewById(R.id.tv_not_fit);
        WebView webView = (WebView) findViewById(R.id.webView);
        WebSettings setting = webView.getSettings();
        setting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
        // The article page is chosen by the statement's article id.
        webView.loadUrl(InsuranceH5.getStatementUrl(statementBean.getArticleId()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_fit:
                Intent intent = new Intent(this, CardPwdActivity.class);
                intent.putExtra("insuranceId", insuranceId);
                startActivity(intent);
                // Finishing here means Back from the card password screen skips this statement.
                finish();
                break;
            case R.id.tv_not_fit:
                show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_insurance_statement);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // Strips the book-title brackets: "《投保须知》" becomes "投保须知".
        tv_title.setText(statementBean.getName().replaceAll("《", "").replaceAll("》", ""));
        iv_left.setVisibility(View.VISIBLE);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.insurance_statement_not_fit_tip);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming the not-fit tip ends the flow by closing this screen.
                finish();
            }

        });
        builder.setNegativeButton("点错了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Keeps the user on the statement so they can choose again.
                dialogInterface.dismiss();
            }

        });
        builder.create().show();
    }

    @Override
    public void onError(String error, int code) {
    }

    @Override
    public void onSuccess() {
    }

}
