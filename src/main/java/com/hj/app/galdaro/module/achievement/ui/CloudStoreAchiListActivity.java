/*
 * Lists subordinate cloud stores' performance for one month, fetched one page at a time from the
 * server. Rows are shown through CloudStoreAchiAdapter over a list this activity owns. On creation
 * the period defaults to the previous month and page one is requested. Pull-to-refresh resets to
 * page one, load-more advances the page, and picking a month clears the list and starts over. The
 * single request uses what code 1. Its success and failure callbacks check the refresh layout's
 * current state to decide whether to replace or append rows and whether to undo a page advance.
 */
package com.hj.app.galdaro.module.achievement.ui;

import android.os.Bundle;
import app.common.ApiUrls;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.achievement.adapter.CloudStoreAchiAdapter;
import com.hj.app.galdaro.module.achievement.bean.CloudStoreAchiBean;
import com.hj.app.galdaro.module.achievement.bean.CloudStoreAchiDetailBean;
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

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CloudStoreAchiListActivity extends BaseActivity implements HttpListener<String> {

    private TextView titleTv;
    private ImageView backIv;
    private TextView statDateTv;
    private TextView resultsTotalTv;
    private SmartRefreshLayout refreshLayout;
    private ImageView emptyIv;
    private RecyclerView listView;
    private CloudStoreAchiAdapter adapter;
    /**
     * The page to request. It is advanced before a load-more request and stepped back when that
     * load returns nothing or fails, so the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * Shared with the adapter by reference; it is changed only in this activity, and each change
     * is followed by notifyDataSetChanged.
     */
    private List<CloudStoreAchiDetailBean> list = new ArrayList<>();
    /**
     * The period sent to the server, formatted as yyyy-MM-dd.
     */
    private String statDate;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");

    /**
     * 构件设置
     */
    private void setupViews() {
        emptyIv = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        listView = findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new CloudStoreAchiAdapter(this,list);
        listView.setAdapter(adapter);
        //刷新回调接口
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                requestData();
            }
        }); //刷新
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo = pageNo + 1;
                requestData();
            }
        });

        //列表点击
        adapter.setItemClickListener(new CloudStoreAchiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }


    /**
     * 请求数据
     */
    private void requestData(){
        JSONObject params = new JSONObject();
        params.put("statDate",statDate);
        params.put("pageNo",pageNo);
        params.put("pageSize", 10);
        String url = ApiUrls.lowerStoreResultsListUrl;
        // What code 1 tags this request; onSucceed and onFailed do nothing for any other code.
        RemoteCallUtil.post(this, url, 1, params.toJSONString(), this);
    }

    @Override
    public void initListeners() {
        statDateTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText("下属云店业绩统计");

        backIv = findViewById(R.id.title_left_iv);

        statDateTv = findViewById(R.id.statDate_tv);
        resultsTotalTv = findViewById(R.id.resultsTotal_tv);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.statDate_tv:
                // The earliest selectable date is January 1 of the year set here. The latest is
                // the first day of the previous month, because end is moved back one month.
                Calendar start = Calendar.getInstance();
                start.set(Calendar.YEAR,2022);
                start.set(Calendar.MONTH,0);
                start.set(Calendar.DAY_OF_MONTH,1);

                Calendar end = Calendar.getInstance();
                end.add(Calendar.MONTH,-1);
                end.set(Calendar.DAY_OF_MONTH,1);

                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //当前结算月变化，清空数据，重新请求
                        pageNo = 1;
                        list.clear();
                        adapter.notifyDataSetChanged();

                        statDate = dateFormat.format(date);
                        statDateTv.setText(monthFormat.format(date));
                        ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(CloudStoreAchiListActivity.this);
                        // The old rows were cleared above, so this page-one request fills the list
                        // from scratch, even though the layout is not in its refreshing state.
                        requestData();
                    }
                })
                        .setRangDate(start,end)
                        .setType(new boolean[]{true,true,false,false,false,false})
                        .build();

                // Opens the picker on the previous month, which matches the default period and the
                // upper end of the range.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH,-1);
                calendar.set(Calendar.DAY_OF_MONTH,1);
                pvTime.setDate(calendar);
                pvTime.show();
                break;

            case R.id.title_left_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cloud_store_achi_list_activity);
        super.onCreate(savedInstanceState);
        // Sets the default period by stepping back one month and pinning the day to 1. A call in
        // any month M gives the first day of M−1, and in January Calendar rolls back into the
        // prior year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();
        statDate = dateFormat.format(date);
        statDateTv.setText(monthFormat.format(date));

        // The adapter and listeners are set up before requestData, whose callback uses
        // refreshLayout and the adapter.
        setupViews();

        requestData();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            CloudStoreAchiBean bean = JsonUtil.parseObject(response.get(),CloudStoreAchiBean.class);
            if (bean == null) return;

            resultsTotalTv.setText(ValueConverter.formatDecimal(bean.getResultsTotal()) + "元");

            List<CloudStoreAchiDetailBean> list = bean.getList();
            // For an empty page, the toast depends on what started the request. A refresh reports
            // no data. A load-more steps pageNo back, for example from 3 to 2, so the next attempt
            // asks for page 3 again. Any other page-one request, such as after picking a month,
            // also reports no data.
            if (list.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this,"暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo = pageNo-1;
                    ToastUtil.showToast(this,"没有更多数据");
                } else if (pageNo == 1) {
                    ToastUtil.showToast(this,"暂无数据");
                }
            }

            // Only a refresh on page one replaces the rows. Load-more and month changes append,
            // the latter because the list was already cleared when the month was picked.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                this.list.clear();
            }
            this.list.addAll(list);
            adapter.notifyDataSetChanged();

            // The empty image follows the whole accumulated list, not this page, so an empty extra
            // page leaves earlier rows visible.
            if (this.list.size() == 0) {
                emptyIv.setVisibility(View.VISIBLE);
            } else {
                emptyIv.setVisibility(View.GONE);
            }

            //结束刷新控制
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        if (1 == what) {
            // A failed load-more gives back its page number, so pulling again retries the same
            // page; a failed refresh keeps page 1.
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo = pageNo - 1;
            }
            //结束刷新控制
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String message, int what) {

    }
}
