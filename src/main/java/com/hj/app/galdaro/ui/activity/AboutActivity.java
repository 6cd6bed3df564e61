/*
 * Shows the about screen, which has three interactive parts: a company intro row opens
 * CompanyIntroActivity, a two-title agreement text opens AgreementActivity with type 1 or 2, and
 * the about image feeds taps to fastClick. fastClick keeps a tap count and the last tap time
 * across calls, and shows a toast once ten taps arrive with no gap over one second. initViews
 * builds the agreement text; onClick routes each view's taps by id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    private RelativeLayout rl_company_intro;
    private TextView tv_agreement;

    /**
     * The threshold that fastClick compares against is written there as the literal 10, so
     * changing this value alone does not change behaviour.
     */
    private final int CLICK_NUM = 10;//触发提示需要的连续点击次数
    /**
     * Longest gap in milliseconds allowed between two taps that count toward the same run.
     */
    private final int CLICK_INTERVER_TIME = 1000;//快速点击时间
    /**
     * Zero means no tap has been recorded in the current run, so the next tap is never judged
     * late.
     */
    private long lastClickTime = 0;
    private int clickNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initData() {

    }

    /**
     * Makes both bracketed titles tappable links; the text view needs LinkMovementMethod or the
     * ClickableSpans never receive clicks.
     */
    private void initAgreement(){
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
        spannableStringBuilder.append("《示例企业用户协议》《示例企业隐私政策》");

        ClickableSpan span1 =new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(AboutActivity.this, AgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        };
        // Each bracketed title is ten characters, the brackets plus eight characters, so the first
        // covers 0 to 10 and the second 10 to 20; editing the text means recomputing these
        // offsets.
        spannableStringBuilder.setSpan(span1,0,10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3C77C9"));
        spannableStringBuilder.setSpan(colorSpan,0,10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan span2 =new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(AboutActivity.this, AgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        };
        spannableStringBuilder.setSpan(span2,10,20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 同一个 span 对象只能挂在一处，第二段需要单独的颜色 span
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#3C77C9")),10,20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_agreement.setText(spannableStringBuilder);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Trace: the first tap finds lastClickTime 0, records the time and makes the count 1. Taps
     * within 1000 ms raise it, and the tenth shows the toast and resets both fields. A tap after a
     * longer gap sets the count to 1 without recording its time, so the tap after that is not
     * checked for lateness and makes the count 2.
     */
    public void fastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > CLICK_INTERVER_TIME && lastClickTime != 0) {
            lastClickTime = 0;
            clickNum = 1;
            return;
        }
        this.lastClickTime = currentTime;
        clickNum++;
        if (clickNum == 10) {
            clickNum = 0;
            lastClickTime = 0;
            Toast.makeText(this, "正式服务器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initViews() {

        rl_company_intro = (RelativeLayout) findViewById(R.id.rl_company_intro);
        // The image uses the activity as its listener, and onClick sends its taps to fastClick.
        findViewById(R.id.iv_about).setOnClickListener(this);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        initAgreement();
    }

    @Override
    public void initListeners() {
        rl_company_intro.setOnClickListener(this);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.about_us);
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int position) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_company_intro:
                startActivity(CompanyIntroActivity.class, null);
                break;
            case R.id.iv_about:
                fastClick();
                break;
        }
    }
}
