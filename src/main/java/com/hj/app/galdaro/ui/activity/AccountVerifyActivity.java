/*
 * Verifies an account by sending the typed account name and password, together with the stored
 * token, to AccountVerifyPresenter. On success the presenter saves the result and the screen
 * closes; on failure the presenter's message is shown as a toast.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.mine.presenter.AccountVerifyPresenter;
import com.hj.app.galdaro.ui.base.BaseActivity;

import app.common.EventType;

import service.ServiceLocator;

import preference.PreferenceStore;

public class AccountVerifyActivity extends BaseActivity {

    private EditText edt_verify_account;
    private EditText edt_verify_pwd;
    private Button btn_submit;

    private AccountVerifyPresenter accountVerifyPresenter;
    /**
     * Read once in initData and passed with every verification request.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_verify);
        super.onCreate(savedInstanceState);
        accountVerifyPresenter = new AccountVerifyPresenter(this);
        presenter = accountVerifyPresenter;
        accountVerifyPresenter.attachView(this);
    }

    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        token = preferenceStore.getPreferences().getString("token","");
    }

    @Override
    public void initViews() {
        edt_verify_account = (EditText) findViewById(R.id.edt_verify_account);
        edt_verify_pwd = (EditText) findViewById(R.id.edt_verify_pwd);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initListeners() {
        // The activity itself is the listener, so BaseActivity must implement View.OnClickListener
        // for this call to compile.
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.account_verify);
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        // The result is saved before finish, so it is stored even though the screen closes right
        // after.
        accountVerifyPresenter.saveSuccessResult();
        finish();
    }

    @Override
    public void onError(String msg, int position) {
        showToast(msg);
    }

    @Override
    public void onEventMainThread(EventType eventType) {
        super.onEventMainThread(eventType);
        switch (eventType) {
            case CHANGE_USER_LOGIN_STATE:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Both fields are trimmed and passed as they are, including empty strings, because
                // no check runs before verifyAccount.
                String account = edt_verify_account.getText().toString().trim();
                String pwd = edt_verify_pwd.getText().toString().trim();
                accountVerifyPresenter.verifyAccount(account,pwd,token);
                break;
        }
    }
}
