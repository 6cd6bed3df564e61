/*
 * First step of password recovery: the user enters a number, requests a verification code, then
 * submits the number and code for checking. Both actions go to VerificationCodePresenter.
 * testSetCode reports a sent code, and onSuccess passes the checked number and code on to
 * RetrieveSetPwdActivity, which uses them to set the new password.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.mine.presenter.VerificationCodePresenter;
import com.hj.app.galdaro.biz.mine.view.IUserVerificationCodeView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.CodeCountDownTimer;

/**
 * description:找回密码
 */
public class RetrieveActivity extends BaseActivity implements IUserVerificationCodeView {

    private EditText edt_number;
    private EditText edt_verification_code;
    private Button btn_get_verification_code;
    private Button btn_next;

    private VerificationCodePresenter verificationCodePresenter;
    /**
     * number is set by both buttons, and verificationCode only by the next button; onSuccess
     * forwards whatever values they held last.
     */
    private String number;
    private String verificationCode;

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.retrieve_password);
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve);
        super.onCreate(savedInstanceState);
        verificationCodePresenter = new VerificationCodePresenter(this);
        super.presenter = verificationCodePresenter;
        super.presenter.attachView(this);
    }

    @Override
    public void onError(String msg, int code) {
        showToast(msg);
    }

    @Override
    public void onSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("number", number);
        bundle.putString("code", verificationCode);
        // The keys "number" and "code" must match the ones RetrieveSetPwdActivity.initData reads.
        startActivity(RetrieveSetPwdActivity.class, bundle);
        // finish removes this screen from the back stack, so pressing back on the next screen does
        // not return to code entry.
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        edt_number = findViewById(R.id.edt_number);
        edt_verification_code = findViewById(R.id.edt_verification_code);
        btn_get_verification_code = findViewById(R.id.btn_get_verification_code);
        btn_next = findViewById(R.id.btn_next);
    }

    @Override
    public void initListeners() {
        btn_get_verification_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_get_verification_code:
                number = edt_number.getText().toString().trim();
                verificationCodePresenter.sendVerificationCode(number);
                break;
            case R.id.btn_next:
                number = edt_number.getText().toString().trim();
                verificationCode = edt_verification_code.getText().toString().trim();
                verificationCodePresenter.checkVerificationCode(number, verificationCode);
                break;
        }

    }

    @Override
    public void testSetCode(String code) {
        showToast(getString(R.string.verification_code_send_success));
        // A non-empty code is filled into the input field; a null or empty code leaves whatever
        // the user typed.
        if (code != null && !"".equals(code)) {
            edt_verification_code.setText(code);
        }
        // A new timer is created on every call and bound to the send button, so each sent code
        // starts its own countdown on that button.
        CodeCountDownTimer timer = new CodeCountDownTimer(btn_get_verification_code);
        timer.start();
    }
}
