/*
 * Shows one month's performance for the level-2 tier under a superior: two totals and a list of
 * rows. The superior is the signed-in user, unless the intent marks the screen as opened from a
 * higher level; then the id comes from the passed bean and the month from the passed extras.
 * onCreate picks the month, builds the list and sends the first request. Picking a month clears
 * the list and requests again, and onSucceed fills the totals and appends the returned rows.
 * Tapping a row opens AchiAreaActivity with that row, the same month and the from-higher flag set.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.hj.app.galdaro.module.csdata.adapter.GmDetailAdapter;
import com.hj.app.galdaro.module.csdata.bean.AchiGMBean;
import com.hj.app.galdaro.module.csdata.bean.AchiGMDetailBean;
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

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class AchiProvinceActivity extends BaseActivity implements HttpListener<String> {

    private TextView titleTv;
    private ImageView titleLeftIv;

    private ImageView emptyIv;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    private GmDetailAdapter adapter;
    private TextView statDateTv;
    private TextView resultsTotalTv;
    private TextView achievementTv;

    /**
     * First day of the chosen month as yyyy-MM-dd. It is sent as statDate in every request and
     * handed on to the next screen.
     */
    private String statDate;
    /**
     * Paging counter. The refresh listener resets it, the load-more listener raises it, and
     * onSucceed lowers it again after an empty load-more page.
     */
    private int pageNo = 1;

    private List<AchiGMDetailBean> dataList = new ArrayList<>();

    /**
     * dayFormat gives the value for the server, such as 2023-03-01. monthFormat gives the label,
     * such as 2023年03月.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    private AchiGMDetailBean superiorBean; // 上级页面传入的业绩信息
    private boolean fromHigh = false;// true表示：从上级领导那边过来

    @Override
    public void initData() {
        // superiorBean is read only when the flag is true; otherwise it stays null and requestData
        // falls back to the signed-in user's id.
        fromHigh = getIntent().getBooleanExtra("isFromHigh", false); // 上级
        if (fromHigh) superiorBean = (AchiGMDetailBean) getIntent().getSerializableExtra("AchiGMDetailBean");
    }

    @Override
    public void initListeners() {
        titleLeftIv.setOnClickListener(this);
        statDateTv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText("督导数据统计");
        titleLeftIv = findViewById(R.id.title_left_iv);
        TextView listTitle = findViewById(R.id.listName_tv);
        listTitle.setText("督导业绩信息");
        statDateTv = findViewById(R.id.statDate_tv);
        resultsTotalTv = findViewById(R.id.resultsTotal_tv);
        achievementTv = findViewById(R.id.achievement_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.statDate_tv:
                // The picker runs from 1 January 2022 to the first day of the current month. Only
                // the year and month columns are shown, so the user picks a month, not a day.
                Calendar startDate = Calendar.getInstance();
                startDate.set(Calendar.YEAR, 2022);
                startDate.set(Calendar.MONTH, 0);
                startDate.set(Calendar.DAY_OF_MONTH, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(Calendar.DAY_OF_MONTH, 1);
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The old rows are cleared and the adapter told before the new request is
                        // sent. onSucceed then only appends, so the list holds the new month's
                        // rows alone.
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        statDate = dayFormat.format(date);
                        statDateTv.setText(monthFormat.format(date));
                        ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(AchiProvinceActivity.this);
                        requestData();
                    }
                })
                        .setRangDate(startDate, endDate)
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .build();
                // The picker opens on the first day of the current month each time, whatever month
                // was chosen before.
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(Calendar.DAY_OF_MONTH, 1);
                pvTime.setDate(selectedDate);
                pvTime.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. The lines after super.onCreate use statDateTv
        // and fromHigh, which only initViews and initData assign, so they rely on those having run
        // by then.
        setContentView(R.layout.achi_gm_activity);
        super.onCreate(savedInstanceState);

        // Default month is the current one. On 17 March 2023 this gives statDate 2023-03-01 and
        // the label 2023年03月.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 本月1号
        Date date = calendar.getTime();
        statDate = dayFormat.format(date);
        statDateTv.setText(monthFormat.format(date));
        // A screen opened from a higher level shows the month chosen there instead of the current
        // one, using the label text it was given.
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
        // Both pull gestures are switched off, so pulling does not reach the refresh and load-more
        // listeners set below. onSucceed then meets neither the Refreshing nor the Loading state.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        listView = (RecyclerView) findViewById(R.id.listView_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        adapter = new GmDetailAdapter(this, dataList,"MANAGER");
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                requestData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo++;
                requestData();
            }
        });

        adapter.setOnItemClickListener(new GmDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row bean goes out under the same extra keys that initData and onCreate read
                // here, with isFromHigh true. The next screen can then use this row's id as its
                // superior.
                AchiGMDetailBean bean = dataList.get(position);
                Intent intent = new Intent(AchiProvinceActivity.this, AchiAreaActivity.class);
                intent.putExtra("AchiGMDetailBean",bean);
                intent.putExtra("statDateStr",statDateTv.getText().toString().trim());
                intent.putExtra("statDate",statDate);
                intent.putExtra("isFromHigh",true);
                startActivity(intent);
            }
        });
    }

    private void requestData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("statDate", statDate);
        jsonObject.put("level", 2); // 省份：2
        int id = MyApplication.getInstance().getUserInfo().getId();
        // A screen reached from above queries under the passed superior's id rather than the
        // signed-in user's id.
        id = fromHigh ? superiorBean.getId() : id; // true表示：从上级领导那边过来
        jsonObject.put("superiorId", id);
        // The request id 1 is the value onSucceed and onFailed check with "1 == what".
        RemoteCallUtil.postJsonNoView(this, ApiUrls.superiorResultsListUrl, 1, jsonObject.toJSONString(), this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            // An unparsable reply returns here, before the totals, the list or the refresh
            // indicators are touched.
            AchiGMBean bean = JsonUtil.parseObject(response.get(), AchiGMBean.class);
            if (bean == null) {
                return;
            }
            // achievementTv shows resultsTotal and resultsTotalTv shows gainsTotal, both formatted
            // and followed by the 元 unit.
            achievementTv.setText(ValueConverter.formatDecimal(bean.getResultsTotal()) + "元");
            resultsTotalTv.setText(ValueConverter.formatDecimal(bean.getGainsTotal()) + "元");
            List<AchiGMDetailBean> tempList = bean.getList();
            // An empty page picks its message by refresh state. Refreshing shows "no data".
            // Loading shows "no more data" and lowers pageNo, so the next load-more asks for the
            // same page again. Any other state shows "no data" only on page 1.
            if (tempList.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(AchiProvinceActivity.this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(AchiProvinceActivity.this, "没有更多数据");
                } else {
                    if (pageNo == 1) {
                        ToastUtil.showToast(AchiProvinceActivity.this, "暂无数据");
                    }
                }
            }

            // Only a pull-refresh of page 1 replaces the rows; every other reply is appended to
            // what is already shown.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                dataList.clear();
            }
            dataList.addAll(tempList);
            adapter.notifyDataSetChanged();
            // The empty image follows the whole list, not the last page, so an empty load-more
            // page leaves earlier rows visible.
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
    public void onFailed(int what, Response<String> response) {
        // On failure, both indicators are stopped and the list and totals keep their last values.
        if (1 == what) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String errorType, int what) {

    }
}
