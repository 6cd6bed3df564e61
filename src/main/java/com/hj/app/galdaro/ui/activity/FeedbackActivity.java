/*
 * Collects a feedback message and sends it through FeedbackPresenter. The stored user id decides
 * the layout: an anonymous user gets a contact field and no history entry, and a signed-in user
 * gets the history entry instead. A badge starts from the stored unread-feedback count and is then
 * switched by PUSH_FEEDBACK and CLEAR_FEEDBACK events. FeedbackDynamicActivity posts
 * CLEAR_FEEDBACK when it opens.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.mine.presenter.FeedbackPresenter;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.KeyboardUtil;

import app.common.EventType;

import service.ServiceLocator;

import preference.PreferenceStore;

public class FeedbackActivity extends BaseActivity {

    private EditText edt_content;
    private EditText edt_number_or_email;
    private Button btn_submit;
    private LinearLayout ll_right;
    private LinearLayout ll_left;
    private ImageView iv_feedback_msg;

    private String userId;
    private int msgFeedbackCount;
    private FeedbackPresenter feedbackPresenter;

    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        userId = preferenceStore.getPreferences().getString("id", "");
        msgFeedbackCount = preferenceStore.getPreferences().getInt("feedback_msg", 0);
    }

    @Override
    public void initViews() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        iv_feedback_msg = (ImageView) findViewById(R.id.iv_feedback_msg);
        edt_content = (EditText) findViewById(R.id.edt_content);
        edt_number_or_email = (EditText) findViewById(R.id.edt_number_or_email);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // An empty id means no signed-in user, so the contact field stays visible for a reply
        // address. A signed-in user submits whatever the hidden field holds, normally an empty
        // string.
        if (userId.isEmpty()) {
            ll_right.setVisibility(View.GONE);
        } else {
            edt_number_or_email.setVisibility(View.GONE);
        }
        // Any positive count shows the badge, e.g. 3 unread replies; zero, or a missing key that
        // defaults to 0, hides it.
        if(msgFeedbackCount>0) {
            iv_feedback_msg.setVisibility(View.VISIBLE);
        } else {
            iv_feedback_msg.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        ll_left.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow is handled here without calling super.onClick. The keyboard is hidden
        // first so it does not stay over the previous screen.
        switch (v.getId()) {
            case R.id.ll_left:
                KeyboardUtil.hideKeyboard(this);
                onBackPressed();
                break;
            case R.id.ll_right:
                startActivity(FeedbackDynamicActivity.class, null);
                break;
            case R.id.btn_submit:
                KeyboardUtil.hideKeyboard(this);
                String content = edt_content.getText().toString().trim();
                String number_or_email = edt_number_or_email.getText().toString().trim();
                // userId is empty for anonymous users, and content is not checked for emptiness
                // here.
                feedbackPresenter.sendFeedback(content, userId, number_or_email);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        feedbackPresenter = new FeedbackPresenter(this);
        presenter = feedbackPresenter;
        feedbackPresenter.attachView(this);
    }

    @Override
    public void onEventMainThread(EventType eventType) {
        super.onEventMainThread(eventType);
        switch (eventType) {
            // CLEAR_FEEDBACK is posted when FeedbackDynamicActivity is created, so opening the
            // history hides the badge here.
            case PUSH_FEEDBACK:
                iv_feedback_msg.setVisibility(View.VISIBLE);
                break;
            case CLEAR_FEEDBACK:
                iv_feedback_msg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSuccess() {
        showToast(getString(R.string.submit_success));
        finish();
    }

    @Override
    public void onError(String msg, int errorCode) {
        showToast(msg);
    }
}
