/*
 * Shows the account balance, opening balance, monthly and yearly performance, settlement date and
 * latest order, loaded through AccountBalancePresenter with the user id and token from
 * preferences. onCreate makes the status bar transparent, then runs initData, setHeader, initViews
 * and initListeners, and sends the balance request last, so the views exist when setBalance
 * arrives. The top bar and two rows open the account detail, order and performance screens.
 * onDestroy detaches the presenter, unregisters from EventBus and asks HttpManager to cancel
 * requests signed with this activity.
 */
package com.hj.app.galdaro.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.OrderAdapter;
import com.hj.app.galdaro.biz.mine.bean.AccountBalanceBean;
import com.hj.app.galdaro.biz.mine.bean.StoreOrderBean;
import com.hj.app.galdaro.biz.mine.presenter.AccountBalancePresenter;
import com.hj.app.galdaro.biz.mine.view.IUserBalanceView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ToastUtil;

import service.ServiceLocator;

import preference.PreferenceStore;

import app.common.EventType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, IUserBalanceView {

    private TextView tv_account_balance, tv_settlement_date, tv_begin_balance, tv_my_performance;
    private RelativeLayout rl_my_performance, rl_my_order;
    private RecyclerView recyclerView;
    /**
     * Both come from preferences and default to empty strings when missing.
     */
    private String userId, token;
    private AccountBalancePresenter accountBalancePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_account);
        super.onCreate(savedInstanceState);
        // setStatusBarColor only exists from API 21. The layout flags let content draw behind the
        // now transparent status bar while keeping the layout stable.
        if(Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // initData must come before getBalance so that userId and token are set.
        initData();
        setHeader();
        initViews();
        initListeners();
        accountBalancePresenter = new AccountBalancePresenter(this);
        accountBalancePresenter.attachView(this);
        // Sent after initViews, so setBalance can write into views that are already found.
        getBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (accountBalancePresenter != null) {
            // Detached so results that arrive after the activity is destroyed are not sent to it.
            accountBalancePresenter.detachView(this);
        }
        EventBus.getDefault().unregister(this);
        ((HttpManager) ServiceLocator.get("HTTP")).cancelBySign(this);
    }

    public void initData() {
        PreferenceStore store = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        userId = store.getPreferences().getString("id", "");
        token = store.getPreferences().getString("token", "");
    }

    public void initViews() {
        tv_account_balance = (TextView) findViewById(R.id.tv_account_balance);
        tv_settlement_date = (TextView) findViewById(R.id.tv_settlement_date);
        tv_begin_balance = (TextView) findViewById(R.id.tv_begin_balance);
        rl_my_performance = (RelativeLayout) findViewById(R.id.rl_my_performance);
        tv_my_performance = (TextView) findViewById(R.id.tv_my_performance);
        rl_my_order = (RelativeLayout) findViewById(R.id.rl_my_order);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    public void initListeners() {
        rl_my_order.setOnClickListener(this);
        rl_my_performance.setOnClickListener(this);
    }

    @Override
    public void setHeader() {
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText(R.string.my_account);
        ((LinearLayout) findViewById(R.id.ll_top_bar_left)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_top_bar_left_back)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.ll_top_bar_right)).setOnClickListener(this);
        // The right side of the top bar shows a "detail" text label instead of an icon.
        TextView tv_right = (TextView) findViewById(R.id.tv_top_bar_right);
        tv_right.setText(R.string.detail);
        tv_right.setTextColor(Color.WHITE);
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_top_bar_left:
                // Uses onBackPressed rather than finish, so the back key and this button behave
                // the same way.
                onBackPressed();
                break;
            case R.id.ll_top_bar_right:
                //账户明细
                startActivity(new Intent(this, AccountDetailActivity.class));
                break;
            case R.id.rl_my_order:
                //我的订单
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            case R.id.rl_my_performance:
                //我的业绩
                startActivity(new Intent(this, PerformanceDetailActivity.class));
                break;
        }
    }

    /**
     * 获取账户余额
     */
    private void getBalance() {
        accountBalancePresenter.getBalance(userId, token);
    }

    @Override
    public void setBalance(AccountBalanceBean bean) {
        String balance = bean.getMoney();
        String beginBalance = bean.getBeginningBalance();
        String monthPerformance = bean.getMonthMoney();
        String yearPerformance = bean.getYearMoney();
        // A null value, the text "null" or an empty string all show as "0.00".
        tv_account_balance.setText(balance == null || "null".equals(balance) || "".equals(balance) ? "0.00" : balance);
        tv_begin_balance.setText(beginBalance == null || "null".equals(beginBalance) || "".equals(beginBalance) ? "0.00" : beginBalance);
        monthPerformance = monthPerformance == null || "null".equals(monthPerformance) || "".equals(monthPerformance) ? "0.00" : monthPerformance;
        yearPerformance = yearPerformance == null || "null".equals(yearPerformance) || "".equals(yearPerformance) ? "0.00" : yearPerformance;
        // Example: month "1.5" and year null show as 本月累计1.5万业绩，本年度累计0.00万业绩.
        tv_my_performance.setText("本月累计" + monthPerformance + "万业绩，本年度累计" + yearPerformance + "万业绩");
        long addDate = bean.getAddDate();
        // addDate 0 means no settlement date, so the field is left empty instead of showing a
        // formatted date for 0.
        tv_settlement_date.setText(addDate == 0 ? "" : DateUtil.formatDate(addDate));
        StoreOrderBean orderBean = bean.getOrderVO();
        setLastOrder(orderBean);
    }

    private void setLastOrder(StoreOrderBean bean) {
        // With no order, the RecyclerView keeps no adapter and shows nothing.
        if (bean == null) return;
        List<StoreOrderBean> list = new ArrayList<>();
        list.add(bean);
        // The single latest order is wrapped in a one-item list for OrderAdapter.
        OrderAdapter adapter = new OrderAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        // errorCode 0 is treated as "no data" and shows a fixed toast instead of the server
        // message.
        if (errorCode == 0) {
            ToastUtil.showToast(this, "暂无数据");
        } else {
            ToastUtil.showToast(this, errorMessage);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    @Subscribe
    public void onEventMainThread(EventType type) {
        // A login state change needs no work on this screen.
        switch (type) {
            case CHANGE_USER_LOGIN_STATE:
                break;
        }
    }
}
