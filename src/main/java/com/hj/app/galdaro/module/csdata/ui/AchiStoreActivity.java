/*
 * Shows one month's performance for the cloud stores below a superior, ten rows per page, with
 * pull-to-refresh and load-more. The superior is the signed-in user, unless the intent marks the
 * screen as opened from a higher level; then the passed bean supplies the id and the extras supply
 * the month, and a second total becomes visible. statDate, pageNo and the superior id are shared
 * by requestData, the month picker, the paging listeners and the search button. The search button
 * passes the current month and superior id to AchiStoreSearchActivity. onSucceed merges each
 * returned page into the list and stops the indicators. onFailed also stops the indicators and
 * steps pageNo back after a failed load-more.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.adapter.StoreDetailAdapter;
import com.hj.app.galdaro.module.csdata.bean.AchiGMDetailBean;
import com.hj.app.galdaro.module.csdata.bean.AchiStoreBean;
import com.hj.app.galdaro.module.csdata.bean.AchiStoreDetailBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import service.ServiceLocator;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class AchiStoreActivity extends BaseActivity implements HttpListener<String> {

    private TextView titleTv;
    private ImageView titleLeftIv, titleRightIv;

    private ImageView emptyIv;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    private StoreDetailAdapter adapter;
    private TextView statDateTv;
    private TextView resultsTotalTv;
    private LinearLayout achievementLl;
    private TextView achievementTv;

    /**
     * First day of the chosen month as yyyy-MM-dd. It is sent with every page request and passed
     * on to the search screen.
     */
    private String statDate;
    /**
     * One-based page number sent with each request. Refresh and a new month reset it to 1,
     * load-more raises it, and an empty or failed load-more lowers it again.
     */
    private int pageNo = 1;

    private List<AchiStoreDetailBean> dataList = new ArrayList<>();

    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    private AchiGMDetailBean superiorBean; // 上级页面传入的业绩信息
    private boolean fromHigh = false;// true表示：从上级领导那边过来

    @Override
    public void initData() {
        // superiorBean is set only when the flag is true. Every use of it below is guarded by the
        // same flag, and otherwise the signed-in user's id is used.
        fromHigh = getIntent().getBooleanExtra("isFromHigh",false);
        if (fromHigh) superiorBean = (AchiGMDetailBean) getIntent().getSerializableExtra("AchiGMDetailBean");
    }

    @Override
    public void initListeners() {
        titleLeftIv.setOnClickListener(this);
        titleRightIv.setOnClickListener(this);
        statDateTv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText("下属云店业绩统计");
        titleLeftIv = findViewById(R.id.title_left_iv);
        titleRightIv = findViewById(R.id.title_right_iv);
        statDateTv = findViewById(R.id.statDate_tv);
        resultsTotalTv = findViewById(R.id.resultsTotal_tv);
        achievementLl = findViewById(R.id.achievement_ll);
        achievementTv = findViewById(R.id.achievement_tv);
        // Reads fromHigh, so this relies on initData having run first. The second total is shown
        // only for screens reached from a higher level.
        if (fromHigh) {
            achievementLl.setVisibility(View.VISIBLE);
        } else {
            achievementLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.statDate_tv:
                // The picker runs from 1 January 2022 to the first day of the current month, with
                // only the year and month columns shown.
                Calendar startDate = Calendar.getInstance();
                startDate.set(Calendar.YEAR, 2022);
                startDate.set(Calendar.MONTH, 0);
                startDate.set(Calendar.DAY_OF_MONTH, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(Calendar.DAY_OF_MONTH, 1);
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A new month starts again at page 1 with an empty list. Without the
                        // reset, the request would ask for whatever page load-more had last
                        // reached.
                        pageNo = 1;
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        statDate = dayFormat.format(date);
                        statDateTv.setText(monthFormat.format(date));
                        ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(AchiStoreActivity.this);
                        requestData();
                    }
                })
                        .setRangDate(startDate, endDate)
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .build();
                // The picker opens on the current month each time, not on the month last chosen.
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(Calendar.DAY_OF_MONTH, 1);
                pvTime.setDate(selectedDate);
                pvTime.show();
                break;
            case R.id.title_right_iv:
                // The superior id is worked out the same way as in requestData, so the search
                // covers the same set of stores as this list.
                int id = MyApplication.getInstance().getUserInfo().getId();
                id = fromHigh ? superiorBean.getId() : id; // true表示：从上级领导那边过来
                Intent intent = new Intent(AchiStoreActivity.this,AchiStoreSearchActivity.class);
                intent.putExtra("statDate", statDate);
                intent.putExtra("superiorId", id);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. The lines after it use statDateTv and fromHigh,
        // which only initViews and initData assign.
        setContentView(R.layout.achi_store_activity);
        super.onCreate(savedInstanceState);

        // Default month is the current one. On 17 March 2023 this gives statDate 2023-03-01 and
        // the label 2023年03月, unless the caller's extras replace both below.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 本月1号
        Date date = calendar.getTime();
        statDate = dayFormat.format(date);
        statDateTv.setText(monthFormat.format(date));
        if (fromHigh) {
            statDate = getIntent().getStringExtra("statDate");
            statDateTv.setText(getIntent().getStringExtra("statDateStr"));
        }

        initRecyclerView();
        requestData();
    }

    private void initRecyclerView() {
        emptyIv = findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);
        listView = (RecyclerView) findViewById(R.id.listView_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        adapter = new StoreDetailAdapter(this, dataList);
        listView.setAdapter(adapter);

        // Pull-to-refresh restarts at page 1. onSucceed then sees the Refreshing state with page 1
        // and replaces the rows rather than appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                requestData();
            }
        });

        // Load-more raises pageNo before the request. If the page comes back empty or fails, the
        // callbacks lower it so the same page is asked for next time.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo++;
                requestData();
            }
        });

        adapter.setOnItemClickListener(new StoreDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    private void requestData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("statDate", statDate);
        // Fixed page size of 10. Page 3, for example, asks for rows 21 to 30 in the server's
        // order.
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", 10);
        int id = MyApplication.getInstance().getUserInfo().getId();
        id = fromHigh ? superiorBean.getId() : id; // true表示：从上级领导那边过来
        jsonObject.put("superiorId", id);
        RemoteCallUtil.postJsonNoView(this, ApiUrls.lowerStoreResultsListUrl, 1, jsonObject.toJSONString(), this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            // An unparsable reply returns here without updating the totals or the list, and
            // without stopping the refresh indicators.
            AchiStoreBean bean = JsonUtil.parseObject(response.get(), AchiStoreBean.class);
            if (bean == null) {
                return;
            }
            // resultsTotalTv shows resultsTotal. achievementTv, visible only from a higher level,
            // shows resultsTotal2.
            resultsTotalTv.setText(ValueConverter.formatDecimal(bean.getResultsTotal()) + "元");
            achievementTv.setText(ValueConverter.formatDecimal(bean.getResultsTotal2()) + "元");
            List<AchiStoreDetailBean> tempList = bean.getList();
            // An empty page picks its message by refresh state. Refreshing shows "no data".
            // Loading shows "no more data" and lowers pageNo. Any other state, such as the first
            // load or a new month, shows "no data" only on page 1.
            if (tempList.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(AchiStoreActivity.this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(AchiStoreActivity.this, "没有更多数据");
                } else {
                    if (pageNo == 1) {
                        ToastUtil.showToast(AchiStoreActivity.this, "暂无数据");
                    }
                }
            }

            // Only a pull-refresh of page 1 clears the rows. The first load and a new month clear
            // the list before requesting, and load-more appends to it.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                dataList.clear();
            }
            dataList.addAll(tempList);
            adapter.notifyDataSetChanged();
            // The empty image depends on the whole list, so an empty last page keeps earlier rows
            // on screen.
            if (dataList.size() == 0) {
                emptyIv.setVisibility(View.VISIBLE);
            } else {
                emptyIv.setVisibility(View.GONE);
            }
            // 每次请求完毕后都要执行
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // Failure stops the refresh and load indicators, steps pageNo back after a failed
        // load-more and leaves the list unchanged.
        if (1 == what) {
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String errorType, int what) {

    }
}
