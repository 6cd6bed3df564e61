/*
 * Shows a sales performance summary for the signed-in user for a chosen period, with a product
 * order list that starts collapsed to a few rows and can be expanded. initData reads id, token and
 * type from the shared preference store and takes a default filter condition. onCreate then
 * requests data through SalesPerformancePresenter, and setSalesPerformance fills the totals and
 * hands the list to setProductList. Picking a date in the pop-up rebuilds the filter condition,
 * mirrors it into FilterConditionHolder and requests again only if it changed. Tapping the sales
 * row or its link opens SalesPerformanceActivity with the user id and type.
 */
package com.hj.app.galdaro.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.EventType;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.expand.HeaderAdapterOption;
import com.hj.app.galdaro.biz.mine.bean.ProductOrderBean;
import com.hj.app.galdaro.biz.mine.bean.SalesPerformanceBean;
import com.hj.app.galdaro.biz.mine.presenter.SalesPerformancePresenter;
import com.hj.app.galdaro.biz.mine.view.SalesPerformanceView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.FilterConditionHolder;
import com.hj.app.galdaro.view.popwindow.DatePickPopWindow;
import com.hj.app.galdaro.view.wheel.util.DateSelect;
import com.taro.headerrecycle.adapter.WrapAdapter;
import com.taro.headerrecycle.adapter.SimpleRecycleAdapter;

import service.ServiceLocator;

import preference.PreferenceStore;

import java.util.List;

/**
 * description:销售管理
 */
public class SaleManagementActivity extends BaseActivity implements SalesPerformanceView {

    private RelativeLayout rl_sales;
    private TextView tv_null;
    private TextView tv_filter_condition;
    private TextView tv_view_performance;
    private TextView tv_sales_performance;
    private TextView tv_settlement_date;
    private TextView tv_total_performance;
    private NestedScrollView nestedScrollView;
    private RecyclerView recyclerView;
    private LinearLayout ll_open;
    private LinearLayout ll_close;


    private SalesPerformancePresenter salesPerformancePresenter;
    private String token;
    private String userId;
    private String userType;
    /**
     * The current period filter, sent with every request. It is also copied to the static
     * FilterConditionHolder.filterCondition whenever it changes, so code that reads the holder
     * sees the same value.
     */
    private String filterCondition;

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.manager_sale);
        iv_left.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.filter);
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sale_management);
        super.onCreate(savedInstanceState);
        salesPerformancePresenter = new SalesPerformancePresenter(this);
        super.presenter = salesPerformancePresenter;
        super.presenter.attachView(this);
        // Runs once the presenter is attached, and depends on token, userId and filterCondition
        // already being set by initData.
        getSalesPerformance();
    }

    @Override
    public void onError(String msg, int code) {
        // Any error hides the result area and shows the empty-state text.
        nestedScrollView.setVisibility(View.GONE);
        tv_null.setVisibility(View.VISIBLE);
        // Code 0 shows no toast; if a list was loaded before, it is also collapsed back to
        // DEFAULT_SIZE by simulating a tap on ll_close. Every other code shows the message.
        if (code == 0) {
            if (mNormalAdapter != null) {
                ll_close.performClick();
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        userId = preferenceStore.getPreferences().getString("id", "");
        token = preferenceStore.getPreferences().getString("token", "");
        userType = preferenceStore.getPreferences().getString("type", "");
        // filterCondition starts from DateSelect's default, and initViews derives the header label
        // from it, so it must be set before initViews runs.
        filterCondition = DateSelect.getDefaultFilterCondition();
        FilterConditionHolder.filterCondition = filterCondition;
    }

    @Override
    public void initViews() {
        rl_sales = findViewById(R.id.rl_sales);
        tv_null = findViewById(R.id.tv_null);
        tv_filter_condition = findViewById(R.id.tv_filter_condition);
        tv_view_performance = findViewById(R.id.tv_view_performance);
        tv_sales_performance = findViewById(R.id.tv_sales_performance);
        tv_settlement_date = findViewById(R.id.tv_settlement_date);
        tv_total_performance = findViewById(R.id.tv_total_performance);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        recyclerView = findViewById(R.id.recyclerView);
        // Nested scrolling is turned off so the list moves with the surrounding NestedScrollView
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        ll_open = findViewById(R.id.ll_open);
        ll_close = findViewById(R.id.ll_close);

        tv_filter_condition.setText(DateSelect.getDateStringByCondition(filterCondition));
    }

    @Override
    public void initListeners() {
        tv_view_performance.setOnClickListener(this);
        rl_sales.setOnClickListener(this);
        ll_open.setOnClickListener(this);
        ll_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_sales:
                // The whole sales row acts like the view-performance link.
                tv_view_performance.performClick();
                break;
            case R.id.tv_view_performance:
                Intent intent = new Intent(this, SalesPerformanceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                bundle.putString("userType", userType);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.ll_close:
                ll_open.setVisibility(View.VISIBLE);
                ll_close.setVisibility(View.GONE);
                // Collapsing sets the adjust count back to DEFAULT_SIZE, and expanding sets it to
                // Integer.MAX_VALUE. Both branches then set mNormalAdapter directly on the
                // RecyclerView, replacing the WrapAdapter installed on the first load, and refresh
                // it. They use mNormalAdapter and mHeaderOption, which exist only after
                // setProductList has run; ll_open is made visible only there.
                mHeaderOption.setAdjustCount(DEFAULT_SIZE);
                recyclerView.setAdapter(mNormalAdapter);
                mNormalAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_open:
                ll_open.setVisibility(View.GONE);
                ll_close.setVisibility(View.VISIBLE);
                mHeaderOption.setAdjustCount(Integer.MAX_VALUE);
                recyclerView.setAdapter(mNormalAdapter);
                mNormalAdapter.notifyDataSetChanged();
                break;


            case R.id.ll_top_bar_right:
                DatePickPopWindow pop = new DatePickPopWindow.Builder(
                        this, new DatePickPopWindow.OnDatePickedListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        // The label shows only the month, e.g. month 5 gives "5月". It is updated
                        // even when the request below is skipped.
                        tv_filter_condition.setText(String.format("%d月", month));
                        // The condition is built without zero padding, e.g. month 5 and day 1 give
                        // "<year>-5-1". Picking the value already in use returns early, so no
                        // duplicate request is sent.
                        String tempFilterCondition = year + "-" + month + "-" + day;
                        if (filterCondition.equals(tempFilterCondition)) {
                            return;
                        }
                        filterCondition = tempFilterCondition;
                        FilterConditionHolder.filterCondition = filterCondition;
                        getSalesPerformance();
                    }
                }).dateChose(filterCondition).build();
                pop.showPopWin(this);
                break;
        }
    }

    /**
     * Used both as the collapsed adjust count and as the threshold for showing ll_open: with 10
     * items ll_open appears, and with 8 or fewer it stays hidden.
     */
    private static final int DEFAULT_SIZE = 8;
    /**
     * Both stay null until the first successful load; onError checks the adapter for null to tell
     * whether there is a list to collapse.
     */
    private SimpleRecycleAdapter mNormalAdapter = null;
    private HeaderAdapterOption mHeaderOption = null;

    @Override
    public void onEventMainThread(EventType event) {
        super.onEventMainThread(event);
        switch (event) {
            case DATE_SELECTED:
                break;
            case CHANGE_USER_LOGIN_STATE:
                break;
        }
    }

    private void getSalesPerformance() {
        salesPerformancePresenter.setSalesPerformance(token, userId, filterCondition);
    }


    @Override
    public void setSalesPerformance(SalesPerformanceBean bean) {
        nestedScrollView.setVisibility(View.VISIBLE);
        tv_null.setVisibility(View.GONE);
        String sales_performance = bean.getSaleVolume();
        // A missing sale volume is shown as "0.0", and an addTime of 0 as an empty settlement
        // date; any other addTime is formatted by DateUtil.
        tv_sales_performance.setText(sales_performance == null ? "0.0" : sales_performance);
        long addTime = bean.getAddTime();
        tv_settlement_date.setText(addTime == 0 ? "" : DateUtil.formatDate(addTime));
        // The yearly total is placed into a fixed Chinese sentence whose unit is 万元, ten thousand
        // yuan.
        tv_total_performance.setText("截止至目前，辖区年度累计业绩" + bean.getYearSaleVolume() + "万元");
        List<ProductOrderBean> list;
        list = bean.getList();
        setProductList(list);
    }

    private void setProductList(List<ProductOrderBean> list) {
        // The adapter is built once, wrapped in WrapAdapter at first; later loads pass the new list to the
        // existing adapter and collapse it back to DEFAULT_SIZE.
        if (mNormalAdapter == null) {
            mHeaderOption = new HeaderAdapterOption(false, false);
            mHeaderOption.setAdjustCount(DEFAULT_SIZE);
            mNormalAdapter = new SimpleRecycleAdapter<>(this, mHeaderOption, list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new WrapAdapter(mNormalAdapter));
            ll_close.setVisibility(View.GONE);
            ll_open.setVisibility(list.size() > DEFAULT_SIZE ? View.VISIBLE : View.GONE);
        } else {
            // The replacement list is set and refreshed before the adapter is put back on the
            // RecyclerView, and ll_open is recomputed from the new list's size.
            mNormalAdapter.setItemList(list);
            mNormalAdapter.notifyDataSetChanged();
            mHeaderOption.setAdjustCount(DEFAULT_SIZE);
            recyclerView.setAdapter(mNormalAdapter);
            ll_close.setVisibility(View.GONE);
            ll_open.setVisibility(list.size() > DEFAULT_SIZE ? View.VISIBLE : View.GONE);
        }
    }
}
