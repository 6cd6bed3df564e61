/*
 * First step of account cancellation, shown before AccountCancellationStep2Activity. initData
 * reads the stored user id, initViews builds an agreement line with a link to a reminder page, and
 * the cancel button goes on only when the id is non-empty and the checkbox is ticked. On success
 * it opens step two and finishes itself, so backing out of step two skips this screen.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.ui.base.BaseActivity;

import service.ServiceLocator;

import preference.PreferenceStore;

public class AccountCancellationActivity extends BaseActivity implements View.OnClickListener {

    private String userId;
    private CheckBox user_agreement_cb;
    private TextView agreement_tv;
    private Button cancellation_btn;




    /**
     * The link covers the bracketed title only: the six-character lead-in takes offsets 0 to 6,
     * and the ten-character title takes 6 to 16. Tapping it opens WebViewActivity with a title and
     * a url extra.
     */
    private void initAgreement(){
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
        spannableStringBuilder.append("已阅读并同意《账户注销重要提醒》");

        ClickableSpan span1 =new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(AccountCancellationActivity.this, WebViewActivity.class);
                intent.putExtra("title", "账户注销重要提醒");
                intent.putExtra("url", "http://wp.company.example/close-account-remind/");
                startActivity(intent);
            }
        };
        spannableStringBuilder.setSpan(span1,6,16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3C77C9"));
        spannableStringBuilder.setSpan(colorSpan,6,16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        agreement_tv.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpan would draw in colour but ignore taps.
        agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.account_cancellation_activity);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        // An empty string stands for no logged-in user, and onClick tests for exactly that.
        userId = preferenceStore.getPreferences().getString("id","");
    }

    @Override
    public void initViews() {
        user_agreement_cb = findViewById(R.id.user_agreement_cb);
        agreement_tv = findViewById(R.id.agreement_tv);
        cancellation_btn = findViewById(R.id.cancellation_btn);
        cancellation_btn.setOnClickListener(this);

        initAgreement();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText("账户注销");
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
        if (view.getId() == R.id.cancellation_btn){
            // The login check runs before the agreement check, so a logged-out user sees only the
            // not-logged-in toast.
            if (userId.isEmpty()){
                showToast(getString(R.string.not_login));
                return;
            }
            if (!user_agreement_cb.isChecked()) {
                showToast("请同意《账户注销重要提醒》");
                return;
            }

            startActivity(new Intent(this, AccountCancellationStep2Activity.class));
            // Finishing here removes this step from the back stack once step two is open.
            finish();
        }
    }
}
