/*
 * Lets a signed-in user change their password by entering the old password, a new one and a
 * confirmation, each in a field whose masking can be toggled. initData reads the saved token from
 * the shared preference store. The confirm button hands the three trimmed inputs plus that token
 * to ModifyPwdPresenter. The presenter answers through the IMvpView callbacks: onError shows its
 * message as a toast, and onSuccess shows a success toast and closes the screen.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.common.EventType;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.presenter.ModifyPwdPresenter;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.PasswordChangeValidator;

import service.ServiceLocator;

import preference.PreferenceStore;

/**
 * description:重置密码
 */
public class ResetPwdActivity extends BaseActivity implements IMvpView {

    private EditText edt_pwd_old;
    private EditText edt_pwd_new;
    private EditText edt_pwd_confirm;
    private ImageView iv_show_hide_pwd_old;
    private ImageView iv_show_hide_pwd_new;
    private ImageView iv_show_hide_pwd_confirm;
    private Button btn_confirm;
    /**
     * Each flag is true while its field is masked, and all three start masked. A flag is flipped
     * before it is passed to PasswordChangeValidator, so the helper receives the state the field
     * should switch to.
     */
    private boolean isHidePwdOld = true;
    private boolean isHidePwdNew = true;
    private boolean isHidePwdConfirm = true;

    private ModifyPwdPresenter modifyPwdPresenter;
    /**
     * Read once in initData; when no "token" entry is stored it is the empty string rather than
     * null.
     */
    private String token;


    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.reset_password);
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_pwd);
        super.onCreate(savedInstanceState);
        // The presenter is also stored in the base class's presenter field and attached to this
        // view, so its results come back to onError and onSuccess here.
        modifyPwdPresenter = new ModifyPwdPresenter(this);
        super.presenter = modifyPwdPresenter;
        super.presenter.attachView(this);
    }

    @Override
    public void onError(String msg, int code) {
        showToast(msg);
    }

    @Override
    public void onSuccess() {
        showToast(getString(R.string.update_success));
        // finish closes this screen right after the toast, returning the user to whatever started
        // it.
        finish();
    }

    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        token = preferenceStore.getPreferences().getString("token", "");
    }

    @Override
    public void initViews() {
        edt_pwd_old = findViewById(R.id.edt_pwd_old);
        edt_pwd_new = findViewById(R.id.edt_pwd_new);
        edt_pwd_confirm = findViewById(R.id.edt_pwd_confirm);
        iv_show_hide_pwd_old = findViewById(R.id.iv_show_hide_pwd_old);
        iv_show_hide_pwd_new = findViewById(R.id.iv_show_hide_pwd_new);
        iv_show_hide_pwd_confirm = findViewById(R.id.iv_show_hide_pwd_confirm);
        btn_confirm = findViewById(R.id.btn_confirm);
    }

    @Override
    public void initListeners() {
        iv_show_hide_pwd_old.setOnClickListener(this);
        iv_show_hide_pwd_new.setOnClickListener(this);
        iv_show_hide_pwd_confirm.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_show_hide_pwd_old:
                isHidePwdOld = !isHidePwdOld;
                PasswordChangeValidator.togglePasswordVisibility(iv_show_hide_pwd_old, edt_pwd_old, isHidePwdOld);
                break;
            case R.id.iv_show_hide_pwd_new:
                isHidePwdNew = !isHidePwdNew;
                PasswordChangeValidator.togglePasswordVisibility(iv_show_hide_pwd_new, edt_pwd_new, isHidePwdNew);
                break;
            case R.id.iv_show_hide_pwd_confirm:
                isHidePwdConfirm = !isHidePwdConfirm;
                PasswordChangeValidator.togglePasswordVisibility(iv_show_hide_pwd_confirm, edt_pwd_confirm, isHidePwdConfirm);
                break;
            case R.id.btn_confirm:
                // Inputs are trimmed, so " abc " and "abc" are sent the same way. The confirmation
                // goes to the presenter as well, and this activity does not compare it with the
                // new password itself.
                String pwd_old = edt_pwd_old.getText().toString().trim();
                String pwd_new = edt_pwd_new.getText().toString().trim();
                String pwd_confirm = edt_pwd_confirm.getText().toString().trim();
                modifyPwdPresenter.modifyPwd(pwd_old, pwd_new, pwd_confirm, token);
                break;
        }
    }

    @Override
    public void onEventMainThread(EventType event) {
        super.onEventMainThread(event);
        switch (event) {
            case CHANGE_USER_LOGIN_STATE:
                break;
        }
    }
}
