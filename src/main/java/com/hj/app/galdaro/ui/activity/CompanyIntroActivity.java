/*
 * Static text screen that reuses the agreement layout. The header shows the company-intro title
 * with the left icon visible, and the shared tv_content view receives the intro text. It reads no
 * extras and sends no requests, so the data, listener and result callbacks stay empty.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.ui.base.BaseActivity;

/**
 * 公司简介(关于我们页进入)
 */
public class CompanyIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agreement);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.company_intro);
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.company_intro_content);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String msg, int requestCode) {
    }
}
