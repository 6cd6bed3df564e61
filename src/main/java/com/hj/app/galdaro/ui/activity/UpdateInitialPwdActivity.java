/*
 * Makes the user replace an initial password with a new one. The old password comes from the
 * "oldPassword" extra and the token from the preference store. There are two password fields, each
 * with its own show/hide toggle. Confirm passes the old password, the trimmed new and confirmation
 * values and the token to ModifyPwdPresenter, which does any checking. Success shows a toast,
 * opens MainActivity and closes this screen, while the top-bar "skip" just closes it.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.presenter.ModifyPwdPresenter;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.PasswordChangeValidator;

import service.ServiceLocator;

import preference.PreferenceStore;

/**
 * 修改初始密码
 */
public class UpdateInitialPwdActivity extends BaseActivity implements IMvpView {

    private ModifyPwdPresenter modifyPwdPresenter;
    private String oldPassword;
    private String token;

    // 新密码
    private EditText edt_pwd_new;
    private ImageView iv_show_hide_pwd_new;
    /**
     * True means the field is masked. Each tap flips the value first, so the helper receives the
     * new state.
     */
    private boolean isHidePwdNew = true;
    // 确认密码
    private EditText edt_pwd_confirm;
    private ImageView iv_show_hide_pwd_confirm;
    private boolean isHidePwdConfirm = true;

    private Button btn_confirm;

    @Override
    public void onError(String msg, int errCode) {
        showToast(msg);
    }

    @Override
    public void onSuccess() {
        showToast(getString(R.string.update_success));
        // Finishing after starting MainActivity means Back from there does not return to this
        // screen.
        startActivity(MainActivity.class, null);
        finish();
    }

    @Override
    public void initData() {
        // The launching intent must carry an extras bundle. getString is called on it directly, so
        // a null bundle would throw.
        oldPassword = getIntent().getExtras().getString("oldPassword");
        token = ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE")).getPreferences().getString("token", "");
    }

    @Override
    public void initViews() {
        edt_pwd_new = (EditText) findViewById(R.id.edt_pwd_new);
        edt_pwd_confirm = (EditText) findViewById(R.id.edt_pwd_confirm);
        iv_show_hide_pwd_new = (ImageView) findViewById(R.id.iv_show_hide_pwd_new);
        iv_show_hide_pwd_confirm = (ImageView) findViewById(R.id.iv_show_hide_pwd_confirm);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    public void initListeners() {
        iv_show_hide_pwd_new.setOnClickListener(this);
        iv_show_hide_pwd_confirm.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_initial_pwd);
        super.onCreate(savedInstanceState);

        modifyPwdPresenter = new ModifyPwdPresenter(this);
        presenter = modifyPwdPresenter;
        modifyPwdPresenter.attachView(this);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.set_new_password);
        // The left area of the top bar is hidden, and the right one is turned into the skip text
        // handled in onClick.
        ll_left.setVisibility(View.GONE);
        tv_right.setText(R.string.skip);
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int viewId = v.getId();
        if (viewId == R.id.ll_top_bar_right) {
            // Skip closes the screen without changing the password, and unlike onSuccess it does
            // not start MainActivity.
            finish();
        } else if (viewId == R.id.iv_show_hide_pwd_new) {// 显示隐藏密码
            isHidePwdNew = !isHidePwdNew;
            PasswordChangeValidator.togglePasswordVisibility(iv_show_hide_pwd_new, edt_pwd_new, isHidePwdNew);
        } else if (viewId == R.id.iv_show_hide_pwd_confirm) {// 显示隐藏密码
            isHidePwdConfirm = !isHidePwdConfirm;
            PasswordChangeValidator.togglePasswordVisibility(iv_show_hide_pwd_confirm, edt_pwd_confirm, isHidePwdConfirm);
        } else if (viewId == R.id.btn_confirm) {// 确认
            // Both values are trimmed, so for example "  abc1 " is sent as "abc1". The two fields
            // are not compared here.
            String mPwdNew = edt_pwd_new.getText().toString().trim();
            String mPwdConfirm = edt_pwd_confirm.getText().toString().trim();

            modifyPwdPresenter.modifyPwd(oldPassword, mPwdNew, mPwdConfirm, token);
        }
    }
}
