/*
 * Last step of password recovery: takes the number and verified code passed in by RetrieveActivity
 * and lets the user enter and confirm a new password in maskable fields. Confirm hides the
 * keyboard and sends the number, the code and both trimmed passwords to SetPwdPresenter. onError
 * shows the message as a toast, and onSuccess shows a success toast and closes the screen.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.presenter.SetPwdPresenter;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.KeyboardUtil;
import com.hj.app.galdaro.util.PasswordChangeValidator;

/**
 * description:找回密码
 */
public class RetrieveSetPwdActivity extends BaseActivity implements IMvpView {

    private EditText edt_pwd_new;
    private EditText edt_pwd_confirm;
    private ImageView iv_show_hide_pwd_new;
    private ImageView iv_show_hide_pwd_confirm;
    private Button btn_confirm;
    /**
     * true while the field is masked; each flag is flipped before the helper call, so the helper
     * gets the target state.
     */
    private boolean isHidePwdNew = true;
    private boolean isHidePwdConfirm = true;

    private SetPwdPresenter setPwdPresenter;
    private String number;
    /**
     * Set in initData from the starting intent. Inside onError the parameter named code hides this
     * field, so there code means the error code.
     */
    private String code;

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.retrieve_set_password);
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve_set_pwd);
        super.onCreate(savedInstanceState);
        setPwdPresenter = new SetPwdPresenter(this);
        super.presenter = setPwdPresenter;
        super.presenter.attachView(this);
    }

    @Override
    public void onError(String msg, int code) {
        showToast(msg);
    }

    @Override
    public void onSuccess() {
        showToast(getString(R.string.update_success));
        finish();
    }

    @Override
    public void initData() {
        // The activity must be started with a bundle holding "number" and "code", as
        // RetrieveActivity.onSuccess provides.
        Bundle extras = getIntent().getExtras();
        number = extras.getString("number");
        code = extras.getString("code");
    }

    @Override
    public void initViews() {
        edt_pwd_new = findViewById(R.id.edt_pwd_new);
        edt_pwd_confirm = findViewById(R.id.edt_pwd_confirm);
        iv_show_hide_pwd_new = findViewById(R.id.iv_show_hide_pwd_new);
        iv_show_hide_pwd_confirm = findViewById(R.id.iv_show_hide_pwd_confirm);
        btn_confirm = findViewById(R.id.btn_confirm);
    }

    @Override
    public void initListeners() {
        iv_show_hide_pwd_new.setOnClickListener(this);
        iv_show_hide_pwd_confirm.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_show_hide_pwd_new:
                isHidePwdNew = !isHidePwdNew;
                PasswordChangeValidator.togglePasswordVisibility(iv_show_hide_pwd_new, edt_pwd_new, isHidePwdNew);
                break;
            case R.id.iv_show_hide_pwd_confirm:
                isHidePwdConfirm = !isHidePwdConfirm;
                PasswordChangeValidator.togglePasswordVisibility(iv_show_hide_pwd_confirm, edt_pwd_confirm, isHidePwdConfirm);
                break;
            case R.id.btn_confirm:
                // The keyboard is dismissed first, whether or not the presenter later accepts the
                // passwords.
                KeyboardUtil.hideKeyboard(this);
                // Trimmed as on the other screens; this activity does not compare the two values
                // itself.
                String pwd_new = edt_pwd_new.getText().toString().trim();
                String pwd_confirm = edt_pwd_confirm.getText().toString().trim();
                setPwdPresenter.setPassword(number, code, pwd_new, pwd_confirm);
                break;
        }
    }

}
