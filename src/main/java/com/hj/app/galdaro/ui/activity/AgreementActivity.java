/*
 * Static text screen that picks between two strings using the int extra "type". The value is read
 * in initData and used by setHeader and initViews, so those two must run after initData. It starts
 * no requests, so the result callbacks stay empty.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.ui.base.BaseActivity;

/**
 * Shows the user agreement (extra "type" 1) or the privacy policy (type 2).
 */
public class AgreementActivity extends BaseActivity {
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agreement);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // A missing extra defaults to 1, and any value other than 2, for example 3, shows the
        // agreement.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(type == 2 ? R.string.privacy_policy : R.string.user_agreement_title);
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        // The same test as in the title, so the body always matches the header.
        tv_content.setText(type == 2 ? R.string.privacy_policy_content : R.string.user_agreement_content);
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
