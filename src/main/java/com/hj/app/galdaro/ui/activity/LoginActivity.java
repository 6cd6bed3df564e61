/*
 * Username and password login screen that requires the agreement checkbox to be ticked before it
 * calls LoginPresenter.login. The username field is prefilled from the stored "username"
 * preference, and the agreement text carries two links to AgreementActivity. On success it posts a
 * login-state change on EventBus. It then either sends the user to change a default password,
 * passing along the password just typed, or leaves through onBackPressed and replays any
 * "push_data" carried by the intent.
 */
package com.hj.app.galdaro.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.mine.presenter.LoginPresenter;
import com.hj.app.galdaro.biz.mine.view.IUserLoginView;
import com.hj.app.galdaro.jpush.NoticeClickUtil;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.KeyboardUtil;

import service.ServiceLocator;

import preference.PreferenceStore;

import app.common.EventType;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements IUserLoginView, CompoundButton.OnCheckedChangeListener {
    private ImageView iv_back;
    private EditText edt_username;
    private EditText edt_password;
    private Button btn_login;
    private TextView tv_forget_pwd;
    private LoginPresenter mUserLoginPresenter;
    private String username;
    private String pushData;
    private String password;

    private CheckBox cb_user_agreement;
    /**
     * Mirrors the checkbox through onCheckedChanged; it starts false, and initViews leaves the box
     * unchecked.
     */
    private boolean agree;
    private TextView tv_agreement;

    private void initAgreement() {
        String userAgreement = getString(R.string.user_agreement);
        // Same span building as on the launch screen: the first and last 《…》 pairs become links to
        // agreement types 1 and 2, and the end index plus one includes the closing bracket.
        int userAgreementS = userAgreement.indexOf("《");
        int userAgreementE = userAgreement.indexOf("》");
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(userAgreement);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        };
        ss.setSpan(clickableSpan1, userAgreementS, userAgreementE + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#3C77C9"));
        ss.setSpan(colorSpan1, userAgreementS, userAgreementE + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        int userAgreementS2 = userAgreement.lastIndexOf("《");
        int userAgreementE2 = userAgreement.lastIndexOf("》");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        };
        ss.setSpan(clickableSpan2, userAgreementS2, userAgreementE2 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(colorSpan1, userAgreementS2, userAgreementE2 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_agreement.setText(ss);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        // Read from the preference store registered under "SHARED_PREFERENCE"; the "" default
        // leaves the field empty when nothing is stored.
        username = ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE")).getPreferences().getString("username", "");
        // Kept until login succeeds; null when the extra is absent, and then no notification is
        // replayed.
        pushData = getIntent().getStringExtra("push_data");
    }

    @Override
    public void initListeners() {
        iv_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        // The register view is not kept as a field; its listener is attached by lookup.
        findViewById(R.id.register_tv).setOnClickListener(this);
    }

    @Override
    public void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);

        // username is filled in initData, so the prefill needs initData to have run first.
        edt_username.setText(username);
        cb_user_agreement = (CheckBox) findViewById(R.id.cb_user_agreement);
        cb_user_agreement.setOnCheckedChangeListener(this);
        cb_user_agreement.setChecked(false);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        initAgreement();
    }

    @Override
    public void loginSuccess(boolean isDefaultPwd) {
        showToast(getString(R.string.login_success));
        // Posted before any navigation, so subscribers learn of the new login state first.
        EventBus.getDefault().post(EventType.CHANGE_USER_LOGIN_STATE);
        if (isDefaultPwd) {
            Bundle bundle = new Bundle();
            // The trimmed password just submitted is passed on as oldPassword.
            bundle.putString("oldPassword", password);
            startActivity(UpdateInitialPwdActivity.class, bundle);
            // Finishing keeps back on the update screen from returning to login.
            finish();
        } else {
            // This starts MainActivity and finishes login; the push data is then handled with this
            // activity as context.
            onBackPressed();
            if (pushData != null) {
                NoticeClickUtil.click(this, pushData);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen: it always opens MainActivity and closes
        // login, also from iv_back and after a successful login.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agree = isChecked;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(RetrieveActivity.class, null);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_login:
                // Login is blocked until the box is ticked; this toast text is hard-coded rather
                // than taken from a resource.
                if (!agree) {
                    showToast("请先阅读并同意《示例应用用户协议》和《示例应用隐私政策》");
                    return;
                }
                KeyboardUtil.hideKeyboard(LoginActivity.this);
                // Both values are trimmed, so spaces around the password are dropped too; password
                // stays in its field for loginSuccess.
                username = edt_username.getText().toString().trim();
                password = edt_password.getText().toString().trim();
                mUserLoginPresenter.login(username, password);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        mUserLoginPresenter = new LoginPresenter(this);
        // The same presenter instance is also stored in BaseActivity's presenter field.
        presenter = mUserLoginPresenter;
        mUserLoginPresenter.attachView(this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int type) {
        // Presenter errors are shown as a toast; the type argument is not used.
        showToast(msg);
    }

}
