/*
 * Second cancellation step: it shows the stored name and avatar, sends an SMS code, and submits
 * the code to cancel the account. The presenter is created in onCreate, stored in the base class's
 * presenter field and attached to this view. Its testSetCode callback marks a code as sent and
 * starts a countdown on the send button. onSuccess clears the local session: it removes the push
 * alias for the user id, clears stored user info, posts a login-state event, then closes. Any
 * timer still running is cancelled in onDestroy.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.mine.presenter.VerificationCodePresenter;
import com.hj.app.galdaro.biz.mine.view.IUserVerificationCodeView;
import com.hj.app.galdaro.jpush.AliasUtil;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.CodeCountDownTimer;
import com.hj.app.galdaro.util.UserInfoStore;
import com.hj.app.galdaro.util.ValueConverter;

import app.common.EventType;

import service.ServiceLocator;

import preference.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

public class AccountCancellationStep2Activity extends BaseActivity implements View.OnClickListener , IUserVerificationCodeView {


    private ImageView userIcon_iv;
    private TextView userName_tv;
    private EditText verCode_et;
    private Button sendSMS_btn;
    private Button sure_btn;

    /**
     * Becomes true only in testSetCode, and sure_btn refuses to submit until it does.
     */
    private boolean nextStepFlag = false;
    private CodeCountDownTimer btnTimeCountUtil;
    private VerificationCodePresenter verificationCodePresenter;
    private String realName;
    private String headImg;
    private String userId;
    /**
     * Filled from the stored username key; it is the number passed both when sending the code and
     * when cancelling.
     */
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.account_cancellation_step2_activity);
        super.onCreate(savedInstanceState);
        verificationCodePresenter = new VerificationCodePresenter(this);
        presenter = verificationCodePresenter;
        verificationCodePresenter.attachView(this);
    }

    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        realName = preferenceStore.getPreferences().getString("realName","");
        headImg = preferenceStore.getPreferences().getString("headImg","");
        phone = preferenceStore.getPreferences().getString("username","");
        userId = preferenceStore.getPreferences().getString("id","");
    }

    @Override
    public void initViews() {
        userIcon_iv = findViewById(R.id.userIcon_iv);
        userName_tv = findViewById(R.id.userName_tv);
        verCode_et = findViewById(R.id.verCode_et);
        sendSMS_btn = findViewById(R.id.sendSMS_btn);
        sendSMS_btn.setOnClickListener(this);
        sure_btn = findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(this);

        // An empty real name falls back to a fixed default label instead of a blank field.
        userName_tv.setText(ValueConverter.toStringOrDefault(realName, "用户未命名"));
        // Glide is skipped for an empty URL and the default portrait is set directly; otherwise
        // the same drawable is the placeholder while loading.
        if (headImg.isEmpty()){
            userIcon_iv.setImageResource(R.drawable.icon_head_portrait);
        } else {
            Glide.with(this)
                    .load(headImg)
                    .placeholder(R.drawable.icon_head_portrait)
                    .into(userIcon_iv);

        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        // The alias is removed using userId read in initData, so that id must still be set when
        // this callback runs.
        AliasUtil.removeAlias(this, userId);
        UserInfoStore userInfoStore = new UserInfoStore(this);
        userInfoStore.clearUserInfo();
        // Other screens listening on the default EventBus learn of the logout through this event.
        EventBus.getDefault().post(EventType.CHANGE_USER_LOGIN_STATE);
        showToast("注销成功");
        finish();

    }

    @Override
    public void onError(String msg, int position) {
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.sendSMS_btn:
                sendMSM();
                break;
            case R.id.sure_btn:
                // Checks run in order, code sent first, then non-empty trimmed input, and the
                // presenter is called only when both pass.
                if (!nextStepFlag){
                    showToast("您还未发送验证码");
                    return;
                }
                String verCode = verCode_et.getText().toString().trim();
                if(TextUtils.isEmpty(verCode)) {
                    showToast("验证码不能为空");
                    return;
                }
                verificationCodePresenter.cancelUser(phone, verCode);
                break;
        }
    }
    private void sendMSM() {
        verificationCodePresenter.sendVerificationCode(phone);
    }
    @Override
    public void testSetCode(String verCode) {
        // Called back by the presenter when the code is sent; it unlocks submission and starts the
        // resend countdown on sendSMS_btn.
        nextStepFlag = true;
        showToast(getString(R.string.verification_code_send_success));
        btnTimeCountUtil = new CodeCountDownTimer(sendSMS_btn);
        btnTimeCountUtil.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from touching the button after the activity is gone.
        if(btnTimeCountUtil != null) {
            btnTimeCountUtil.cancel();
            btnTimeCountUtil = null;
        }
    }
}
