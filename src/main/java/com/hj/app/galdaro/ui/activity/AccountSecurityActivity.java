/*
 * Account security menu with two entries, reset password and account cancellation. Each opens its
 * activity only when a user id is stored. initData reads the id from shared preferences, and
 * onClick checks it again on every tap.
 */
package com.hj.app.galdaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.ui.base.BaseActivity;

import service.ServiceLocator;

import preference.PreferenceStore;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {



    private TextView resetPwd_tv;
    private TextView cancellation_tv;

    /**
     * Empty when no user is logged in, since initData defaults the stored id to an empty string.
     */
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.account_security_activity);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        userId = preferenceStore.getPreferences().getString("id","");
    }

    @Override
    public void initViews() {
        resetPwd_tv = findViewById(R.id.resetPwd_tv);
        resetPwd_tv.setOnClickListener(this);
        cancellation_tv = findViewById(R.id.cancellation_tv);
        cancellation_tv.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.account_security);
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int position) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.resetPwd_tv:
                // Both entries share the same guard, so a logged-out user gets the not-logged-in
                // toast and no new screen opens.
                if (userId.isEmpty()){
                    showToast(getString(R.string.not_login));
                    return;
                }
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.cancellation_tv:
                if (userId.isEmpty()){
                    showToast(getString(R.string.not_login));
                    return;
                }
                // Unlike the cancellation screen, this one is not finished, so backing out of
                // cancellation returns here.
                startActivity(new Intent(this, AccountCancellationActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
