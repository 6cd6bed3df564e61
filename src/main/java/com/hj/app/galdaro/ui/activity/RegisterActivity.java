/*
 * Registers a new user account from phone, password, confirmation and name inputs by posting JSON
 * through RemoteCallUtil, with no presenter involved. Clicks either toggle the visibility of one
 * password field or run submit, which checks the inputs in order and stops at the first problem
 * with a toast. The HTTP result comes back to this activity as its HttpListener under request id
 * 1. Success shows a pending-approval dialog and failure a dialog with the server's message, and
 * confirming either dialog closes the screen.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import app.common.ApiUrls;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.capabilities.security.PasswordEncrypter;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.PasswordChangeValidator;
import com.hj.app.galdaro.view.DialogManager;
import com.yolanda.nohttp.rest.Response;

import service.ServiceLocator;

import preference.PreferenceStore;

import app.common.EventType;

public class RegisterActivity extends BaseActivity implements IMvpView, HttpListener<String> {
    /**
     * 是否隐藏密码
     */
    private boolean isHidePwdNew = true;
    /**
     * Each flag tracks its own field, so the two password inputs are toggled independently; both
     * start hidden.
     */
    private boolean isHidePwdConfirm = true;
    private ImageView show_hide_pwd_iv, show_hide_pwd_confirm_iv;
    private Button confirm_btn;
    private EditText phone_et, pwd_et, pwd2_et, userName_et, store_et;

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText("注册新用户");
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.register_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
    }

    @Override
    public void initViews() {
        show_hide_pwd_iv = (ImageView) super.findViewById(R.id.show_hide_pwd_iv);
        show_hide_pwd_confirm_iv = (ImageView) super.findViewById(R.id.show_hide_pwd_confirm_iv);
        confirm_btn = (Button) super.findViewById(R.id.confirm_btn);
        phone_et = (EditText) super.findViewById(R.id.phone_et);
        pwd_et = (EditText) super.findViewById(R.id.pwd_et);
        pwd2_et = (EditText) super.findViewById(R.id.pwd2_et);
        userName_et = (EditText) super.findViewById(R.id.userName_et);
        store_et = (EditText) super.findViewById(R.id.store_et);
    }

    @Override
    public void initListeners() {
        show_hide_pwd_iv.setOnClickListener(this);
        show_hide_pwd_confirm_iv.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.show_hide_pwd_iv:
                // 更改密码可见与否状态
                isHidePwdNew = !isHidePwdNew;
                // The flag is flipped before the call, so the util receives the new state.
                PasswordChangeValidator.togglePasswordVisibility(show_hide_pwd_iv, pwd_et, isHidePwdNew);
                break;
            case R.id.show_hide_pwd_confirm_iv:
                // 更改密码可见与否状态
                isHidePwdConfirm = !isHidePwdConfirm;
                PasswordChangeValidator.togglePasswordVisibility(show_hide_pwd_confirm_iv, pwd2_et, isHidePwdConfirm);
                break;
            case R.id.confirm_btn:
                submit();
                break;
        }
    }

    @Override
    public void onEventMainThread(EventType event) {
        super.onEventMainThread(event);
        switch (event) {
            default:
                break;
        }
    }

    /**
     * Every field is trimmed before its check, so whitespace-only input counts as empty; the match
     * check runs only after all four fields are non-empty and compares the trimmed values.
     */
    private void submit() {
        // 手机号
        String phone = phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(RegisterActivity.this, "请输入手机号");
            return;
        }

        // 密码
        String pwd = pwd_et.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(RegisterActivity.this, "请输入密码");
            return;
        }

        // 确认密码
        String pwd2 = pwd2_et.getText().toString().trim();
        if (TextUtils.isEmpty(pwd2)) {
            ToastUtil.showToast(RegisterActivity.this, "请再次输入密码");
            return;
        }

        // 用户名
        String userName = userName_et.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(RegisterActivity.this, "请输入用户名");
            return;
        }

        //密码需要校验
        if (!pwd.equals(pwd2)) {
            ToastUtil.showToast(RegisterActivity.this, "两次密码输入不一致,请确认一致后提交");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        // Only the encrypted form of the password is sent; the confirmation and the store input
        // are not part of the body.
        jsonObject.put("password", PasswordEncrypter.encrypt(pwd));
        jsonObject.put("realName", userName);
        // Request id 1 is what onSucceed and onFailed compare against to recognize this call.
        RemoteCallUtil.postJsonNoView(this, ApiUrls.registerUrl, 1, jsonObject.toJSONString(), this);
    }

    /*****************************************************
     * The view layer abstraction of accessing data from the view layer
     * 访问view返回的数据的抽象
     *****************************************************
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String msg, int code) {
        showToast(msg);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Responses with any other request id are ignored.
        if (1 == what) {
            DialogManager.newComfirmDialog(this, "注册成功", "您已注册成功,等管理员审核通过之后便可登录", new DialogManager.IDialogPromptClickListener() {
                @Override
                public void onPositiveButtonClick() {
                    // Confirming closes the registration screen; the dialog text says login waits
                    // for administrator approval.
                    RegisterActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        if (1 == what) {
            // The failure message is read from status.message in the JSON body; a body without
            // that object shows the dialog title as the message instead.
            String message = "注册失败";
            try {
                // A body that is not JSON makes parsing throw, and the catch below keeps the
                // default text.
                JSONObject status = JSON.parseObject(response.get()).getJSONObject("status");
                if (status != null && status.getString("message") != null) {
                    message = status.getString("message");
                }
            } catch (Exception e) {
                // keep the default message
            }
            DialogManager.newComfirmDialog(this, "注册失败", message, new DialogManager.IDialogPromptClickListener() {
                @Override
                public void onPositiveButtonClick() {
                    RegisterActivity.this.finish();
                }
            });
        }
    }
}
