/*
 * Shows the user's insurance account balance with a show/hide toggle and links to record screens.
 * onCreate draws the layout under a transparent status bar on Lollipop and later, then wires the
 * views. It then attaches an InsuranceBalancePresenter and requests the balance, which comes back
 * through setBalance. onDestroy detaches the presenter and cancels HTTP requests tagged with this
 * activity.
 */
package com.hj.app.galdaro.ui.activity.insurance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.insurance.presenter.InsuranceBalancePresenter;
import com.hj.app.galdaro.biz.insurance.view.IInsuranceBalanceView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.PasswordChangeValidator;

import service.ServiceLocator;

public class InsuranceAccountActivity extends BaseActivity implements View.OnClickListener, IInsuranceBalanceView {

    private ImageView iv_show_hide_balance;
    private TextView tv_insurance_balance;
    private RelativeLayout rl_money_record;
    private RelativeLayout rl_order_record;

    /**
     * Flipped on each eye-icon tap; it starts false, so the first tap passes true.
     */
    private boolean isHidePwdConfirm = false;
    private InsuranceBalancePresenter balancePresenter;

    private void getBalance() {
        balancePresenter.getBalance();
    }

    @Override
    public void initViews() {
        // The header is built from views in this layout, and its back button is routed through
        // onClick.
        setHeader();
        iv_show_hide_balance = (ImageView) findViewById(R.id.iv_show_hide_balance);
        tv_insurance_balance = (TextView) findViewById(R.id.tv_insurance_balance);
        rl_money_record = (RelativeLayout) findViewById(R.id.rl_money_record);
        rl_order_record = (RelativeLayout) findViewById(R.id.rl_order_record);
        iv_show_hide_balance.setOnClickListener(this);
        rl_money_record.setOnClickListener(this);
        rl_order_record.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_hide_balance:
                // False becomes true on the first tap and false again on the second; the new value
                // is passed to the toggle helper.
                isHidePwdConfirm = !isHidePwdConfirm;
                PasswordChangeValidator.togglePasswordVisibility(iv_show_hide_balance, tv_insurance_balance, isHidePwdConfirm);
                break;
            // The back arrow in the custom top bar closes the screen.
            case R.id.ll_top_bar_left:
                finish();
                break;
            case R.id.rl_order_record:
                Intent intent = new Intent(InsuranceAccountActivity.this, InsuredListActivity.class);
                startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_insurance_account);
        super.onCreate(savedInstanceState);
        // The status bar colour and the layout-under-status-bar flags exist from API 21, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Views must be bound before the presenter is created and the balance requested, because
        // setBalance writes into tv_insurance_balance.
        initViews();
        balancePresenter = new InsuranceBalancePresenter(this);
        balancePresenter.attachView(this);
        getBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by this activity as the sign stops pending HTTP work tied to the screen once
        // it is gone.
        balancePresenter.detachView(this);
        ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(this);
    }

    @Override
    public void onError(String error, int code) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void setBalance(float balance) {
        // Float text: 100f shows as "100.0" and 12.5f as "12.5".
        tv_insurance_balance.setText(String.valueOf(balance));
    }

    @Override
    public void setHeader() {
        TextView tv_top_bar_title = (TextView) findViewById(R.id.tv_top_bar_title);
        LinearLayout ll_top_bar_left = (LinearLayout) findViewById(R.id.ll_top_bar_left);
        ImageView iv_top_bar_left_back = (ImageView) findViewById(R.id.iv_top_bar_left_back);

        tv_top_bar_title.setText("账户总览");
        ll_top_bar_left.setOnClickListener(this);
        iv_top_bar_left_back.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

}
