/*
 * Product detail screen for one insurance product: a WebView shows the product page, tags list the
 * product's statements, and a buy button starts the purchase path. onCreate attaches an
 * InsuranceDetailPresenter and asks for the statements and the detail. The results come back
 * through setStatements and setInsuranceDetail. Buying needs a stored user id and the
 * STORE_MANAGER type, then goes through showStatement. showStatement opens the statement screen or
 * goes straight to the card password screen.
 */
package com.hj.app.galdaro.ui.activity.insurance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceDetailBean;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceStatementBean;
import com.hj.app.galdaro.biz.insurance.presenter.InsuranceDetailPresenter;
import com.hj.app.galdaro.biz.insurance.view.IInsuranceDetailView;
import com.hj.app.galdaro.biz.insurance.view.IInsuranceStatementView;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.view.DynamicTagFlowLayout;

import service.ServiceLocator;

import preference.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/***
 * 保险详情页
 */
public class InsuranceDetailActivity extends BaseActivity implements IInsuranceStatementView, IInsuranceDetailView {

    private DynamicTagFlowLayout fl_statement;
    private TextView tv_insurance_lowest_price;
    private TextView tv_buy;
    private WebView webView;

    private InsuranceDetailPresenter insuranceDetailPresenter;

    private int insuranceId;
    /**
     * Null when the presenter reports no statements; otherwise it holds the list behind the tag
     * layout.
     */
    private List<InsuranceStatementBean> statementList;
    /**
     * True when the stored preference "id" is non-empty.
     */
    private boolean userLogin;
    private String userType;

    private void getInsuranceDetail() {
        insuranceDetailPresenter.getInsuranceDetail(insuranceId);
    }

    private void getStatement() {
        insuranceDetailPresenter.getInsuranceStatement(insuranceId);
    }

    private void initStatement() {
        List<String> list = new ArrayList<>();
        // The first tag is a fixed prompt; tapping it matches a statement only if one has that
        // exact name.
        list.add("请查阅");
        for (InsuranceStatementBean statementBean : statementList) {
            list.add(statementBean.getName());
        }
        fl_statement.setLabelFlowLayout(list, new DynamicTagFlowLayout.OnItemClickListener() {

            @Override
            public void onItemClick(String value) {
                showStatement(value);
            }

        });
    }

    private void showStatement(String value) {
        // A null or empty value means the buy button; any other value is the name of a tapped tag.
        InsuranceStatementBean statement = null;
        boolean showFit = true;
        // With no statements there is nothing to open, so a null value falls through to the card
        // password screen.
        if (null == statementList || 0 == statementList.size()) {
            showFit = false;
        } else if (TextUtils.isEmpty(value)) {
            // Buy path: opens the first statement flagged skip == 1 with showFit true, so that
            // screen shows the fit choice.
            for (InsuranceStatementBean statementBean : statementList) {
                if (statementBean.getSkip() == 1) {
                    statement = statementBean;
                    break;
                }
            }
        } else {
            // A tapped tag opens its statement for reading, without the fit choice.
            showFit = false;
            for (InsuranceStatementBean statementBean : statementList) {
                if (statementBean.getName().equals(value)) {
                    statement = statementBean;
                    break;
                }
            }
        }
        if (null != statement) {
            Intent intent = new Intent(this, InsuranceStatementActivity.class);
            intent.putExtra("statement", statement);
            intent.putExtra("showFit", showFit);
            intent.putExtra("insuranceId", insuranceId);
            startActivity(intent);
        } else if (null == value) {
            Intent intent = new Intent(this, CardPwdActivity.class);
            intent.putExtra("insuranceId", insuranceId);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        insuranceId = getIntent().getIntExtra("insuranceId", 0);
        PreferenceStore preferenceHelper = (PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE");
        // Login state and type are read once here; onResume does not refresh them.
        userLogin = !preferenceHelper.getPreferences().getString("id", "").isEmpty();
        userType = preferenceHelper.getPreferences().getString("type", "");
    }

    @Override
    public void initListeners() {
        tv_buy.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        fl_statement = (DynamicTagFlowLayout) findViewById(R.id.fl_statement);
        tv_insurance_lowest_price = (TextView) findViewById(R.id.tv_insurance_lowest_price);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings setting = webView.getSettings();
        // Compatibility mode lets an HTTPS page load some HTTP content.
        setting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The header title follows the page title, set both when the title arrives and
                // when loading finishes.
                tv_title.setText(view.getTitle());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
            }

        });
        // The URL is built from insuranceId, so initData must run before initViews.
        webView.loadUrl(InsuranceH5.getInsuraceDetailUrl(insuranceId));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_buy) {
            // A user who is not logged in is sent to the login screen and the tap ends there.
            if (!userLogin) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            if (!userType.equals("STORE_MANAGER")) {
                showToast("购买功能只对店长开放");
                return;
            }
            showStatement(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_insurance_detail);
        super.onCreate(savedInstanceState);
        insuranceDetailPresenter = new InsuranceDetailPresenter(this);
        presenter = insuranceDetailPresenter;
        insuranceDetailPresenter.attachView(this);
        getStatement();
        getInsuranceDetail();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, and the field is cleared so nothing refers to the
        // destroyed view.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers is process-wide and pauses JavaScript timers for every WebView in the app;
        // onResume resumes them.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void setInsuranceDetail(InsuranceDetailBean insuranceDetail) {
        // A price of 99.5 shows as "99.5元".
        tv_insurance_lowest_price.setText(String.format("%s元", String.valueOf(insuranceDetail.getProduct().getPrice())));
    }

    @Override
    public void setStatements(List<InsuranceStatementBean> statements) {
        // Null and empty lists both hide the tags and clear statementList, so showStatement treats
        // them alike.
        if (null != statements && 0 != statements.size()) {
            fl_statement.setVisibility(View.VISIBLE);
            this.statementList = statements;
            initStatement();
        } else {
            fl_statement.setVisibility(View.GONE);
            statementList = null;
        }
    }

    @Override
    public void setInsId(int insId, String insIds) {

    }

    @Override
    public void onError(String error, int code) {
    }

    @Override
    public void onSuccess() {
    }

}
