/*
 * Shows one user's sales performance for a chosen year: the yearly total, a settlement date and a
 * per-month list. initData reads the token and user id from the shared preference store and sets
 * the year to the current one, and onCreate then wires the presenter and requests that year's
 * detail. The presenter answers through setPerformanceDetail, which fills the header fields and
 * rebuilds the list, or through onError, which swaps the detail block for the empty-state text.
 * Picking a different year in the filter pop-up updates the shared year and requests again.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.PerformanceDetailAdapter;
import com.hj.app.galdaro.biz.mine.bean.MonthPerformanceBean;
import com.hj.app.galdaro.biz.mine.bean.YearPerformanceBean;
import com.hj.app.galdaro.biz.mine.presenter.PerformanceDetailPresenter;
import com.hj.app.galdaro.biz.mine.view.PerformanceDetailView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.view.popwindow.DatePickPopWindow;
import com.hj.app.galdaro.view.wheel.util.DateSelect;

import service.ServiceLocator;

import preference.PreferenceStore;

import app.common.EventType;

import java.util.List;

public class PerformanceDetailActivity extends BaseActivity implements PerformanceDetailView {
    private PerformanceDetailPresenter performanceDetailPresenter;
    private TextView tv_null, tv_year, tv_sales_performance, tv_settlement_date;
    private RecyclerView recyclerView;
    private LinearLayout ll_performance_detail;//业绩明细

    private String token;
    private String userId;
    //筛选条件
    private String currentYear;
    /**
     * Date string that pre-selects the picker; it starts as the first of January of currentYear
     * and later takes the picked date as year-month-day.
     */
    private String filterCondition;

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.performance_detail);
        iv_left.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.filter);
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_performance_detail);
        super.onCreate(savedInstanceState);
        performanceDetailPresenter = new PerformanceDetailPresenter(this);
        // The presenter is registered with the base class as well as attached to this view, and it
        // must exist before getDetail below, which calls it directly.
        super.presenter = performanceDetailPresenter;
        performanceDetailPresenter.attachView(this);
        getDetail();
    }

    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        token = preferenceStore.getPreferences().getString("token", "");
        userId = preferenceStore.getPreferences().getString("id", "");
        currentYear = String.valueOf(DateSelect.getCurrentYear());
        // For a current year Y this yields "Y-01-01".
        filterCondition = currentYear + "-01-01";
    }

    @Override
    public void initViews() {
        tv_null = (TextView) findViewById(R.id.tv_null);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_sales_performance = (TextView) findViewById(R.id.tv_sales_performance);
        tv_settlement_date = (TextView) findViewById(R.id.tv_settlement_date);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ll_performance_detail = (LinearLayout) findViewById(R.id.ll_performance_detail);
        //初始化默认年份为当前年
        tv_year.setText(currentYear);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_top_bar_right://筛选
                new DatePickPopWindow.Builder(this, new DatePickPopWindow.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        // The year label changes even when the picked year equals the current one;
                        // only the request is skipped in that case.
                        tv_year.setText(String.valueOf(year));
                        String date = year + "-" + month + "-" + day;
                        // Comparing as strings works because currentYear is only ever produced by
                        // String.valueOf of an int.
                        if (currentYear.equals(String.valueOf(year))) {
                            return;
                        } else {
                            currentYear = String.valueOf(year);
                            filterCondition = date;
                            getDetail();
                        }
                    }
                }).showMonth(false)
                        .dateChose(filterCondition)
                        .build()
                        .showPopWin(this);
                break;
        }
    }

    private void getDetail() {
        // parseInt cannot fail here since currentYear always holds String.valueOf of an int; token
        // and userId must already have been set by initData.
        performanceDetailPresenter.getPerformanceDetail(token, userId, Integer.parseInt(currentYear));
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int code) {
        // On failure the whole detail block is hidden and the empty text shown, so figures from an
        // earlier year are not left on screen.
        ll_performance_detail.setVisibility(View.GONE);
        tv_null.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEventMainThread(EventType event) {
        super.onEventMainThread(event);
        switch (event) {
            default:
                break;
        }
    }

    @Override
    public void setPerformanceDetail(YearPerformanceBean bean) {
        ll_performance_detail.setVisibility(View.VISIBLE);
        tv_null.setVisibility(View.GONE);
        tv_sales_performance.setText(bean.getYearMoney());
        long addTime = bean.getAddTime();
        // A zero time is treated as no settlement date and leaves the field blank instead of
        // formatting time zero.
        tv_settlement_date.setText(addTime == 0 ? "" : DateUtil.formatDate(addTime));
        List<MonthPerformanceBean> boundBankCards = bean.getList();
        // A new adapter and layout manager are set on every result, so a later year's data fully
        // replaces the previous list.
        PerformanceDetailAdapter boundBankCardsAdapter = new PerformanceDetailAdapter(this, boundBankCards);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(boundBankCardsAdapter);
    }

}
