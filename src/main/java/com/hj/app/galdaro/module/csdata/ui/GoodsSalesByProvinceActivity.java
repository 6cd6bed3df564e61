/*
 * Shows one product's sales by province for a chosen month. initData and initViews read the
 * product bean, the request month and its label from the intent. onCreate then builds the list and
 * sends the first request through RemoteCallUtil, with this activity as the listener. onSucceed
 * parses each reply into salesList, the list the adapter was built with. Tapping the date label
 * opens a year-and-month picker; a selection clears the list, replaces statDate and requests
 * again.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.os.Bundle;
import app.common.ApiUrls;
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
import com.hj.app.galdaro.module.csdata.adapter.GoodsSalesByProvinceAdapter;
import com.hj.app.galdaro.module.csdata.bean.GoodsSalesBean;
import com.hj.app.galdaro.module.csdata.bean.GoodsSalesByProvinceBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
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

public class GoodsSalesByProvinceActivity extends BaseActivity implements HttpListener<String> {

    /**
     * Request code given to RemoteCallUtil and matched in onSucceed and onFailed to route the
     * reply back to the list handling.
     */
    private static final int REQ_INDEX_LOAD_INFO = 1;

    private RecyclerView listView;
    private GoodsSalesByProvinceAdapter adapter;
    
    private SmartRefreshLayout refreshLayout;
    private TextView titleTv;
    private ImageView backIv, emptyIv;
    private TextView statDateTv;
    
    /**
     * Handed to the adapter in setupViews and only changed in place here, with each change
     * followed by notifyDataSetChanged.
     */
    private List<GoodsSalesByProvinceBean> salesList = new ArrayList<>();
    private GoodsSalesBean goodsBean;
    private int pageNo = 1;
    /**
     * dateFormat builds the statDate value sent to the server and monthFormat the label shown; for
     * 1 March 2023 they give "2023-03-01" and "2023年03月".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    /**
     * Month sent with every request; it is first taken from the intent in initViews and replaced
     * by each picker selection.
     */
    private String statDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that findViewById calls made while the base
        // class runs can resolve views.
        setContentView(R.layout.goods_sales_by_province_activity);
        super.onCreate(savedInstanceState);
        
        setupViews();
        
        // Relies on goodsBean and statDate already being filled by initData and initViews, because
        // requestSales reads both.
        requestSales();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String error, int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        switch (what){
            case REQ_INDEX_LOAD_INFO:
                List<GoodsSalesByProvinceBean> dataList = JsonUtil.parseList(response.get(), GoodsSalesByProvinceBean.class);
                // An empty reply is reported according to the refresh state. During a
                // pull-to-refresh, or with no gesture on page 1, it means there is no data. During
                // load-more it means the end was reached, and pageNo is stepped back to undo the
                // increment made in onLoadMore.
                if (dataList.size() == 0){
                    if (RefreshState.Refreshing == refreshLayout.getState()){
                        ToastUtil.showToast(this, "暂无数据");
                    } else if (RefreshState.Loading == refreshLayout.getState()){
                        pageNo--;
                        ToastUtil.showToast(this, "没有更多数据");
                    } else {
                        if (pageNo == 1){
                            ToastUtil.showToast(this, "暂无数据");
                        }
                    }
                }

                // Only a refresh of page 1 replaces the rows; every other reply appends. A month
                // change clears the list itself before requesting, so its reply fills an empty
                // list.
                if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1){
                    salesList.clear();
                }

                salesList.addAll(dataList);
                adapter.notifyDataSetChanged();
                // The empty image follows the accumulated list, not this reply, so an empty extra
                // page leaves the existing rows on screen.
                if (salesList.size() == 0){
                    emptyIv.setVisibility(View.VISIBLE);
                } else {
                    emptyIv.setVisibility(View.GONE);
                }
                // Both finish calls are made whatever started the request, so any running
                // indicator stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            break;
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        switch (what){
            case REQ_INDEX_LOAD_INFO:
                // Only stops the indicators; salesList and pageNo are left as they were.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                break;
        }
    }
    
    private void setupViews() {
        emptyIv = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        // With both gestures disabled, requests come only from onCreate and the month picker.
        // Replies therefore normally arrive with the layout idle, and onSucceed takes its final
        // branch.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        listView = findViewById(R.id.listView_rv);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new GoodsSalesByProvinceAdapter(this, salesList);
        listView.setAdapter(adapter);
        
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                requestSales();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                requestSales();
            }
        });
        
        adapter.setOnItemClickListener(new GoodsSalesByProvinceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                
            }
        });
    }
    
    /**
     * Sends the month and the product id as a JSON body; the reply comes back to onSucceed or
     * onFailed under REQ_INDEX_LOAD_INFO.
     */
    private void requestSales() {
        JSONObject params = new JSONObject();
        params.put("statDate", statDate);
        params.put("productId", goodsBean.getProductId());
        RemoteCallUtil.requestJson(this, ApiUrls.salesNumsDetailUrl, REQ_INDEX_LOAD_INFO, params.toJSONString(), this);
    }
    
    @Override
    public void initData() {
        // The launching intent must carry a GoodsSalesBean under this key, because initViews and
        // requestSales dereference goodsBean without a null check.
        goodsBean = (GoodsSalesBean) getIntent().getSerializableExtra("GoodsSalesBean");
    }

    @Override
    public void initListeners() {
        backIv.setOnClickListener(this);
        statDateTv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleTv = findViewById(R.id.title_tv);
        backIv = findViewById(R.id.title_left_iv);
        statDateTv = findViewById(R.id.statDate_tv);
        
        titleTv.setText(goodsBean.getProductName());
        
        // statDate holds the request value and statDateStr only the display text, so the launcher
        // has to pass both for the same month.
        statDate = getIntent().getStringExtra("statDate");
        statDateTv.setText(getIntent().getStringExtra("statDateStr"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.statDate_tv:
                // The picker range runs from 1 January 2022 to the first day of the current month,
                // so later months cannot be chosen.
                Calendar startDate = Calendar.getInstance();
                startDate.set(Calendar.YEAR, 2022);
                startDate.set(Calendar.MONTH, 0);
                startDate.set(Calendar.DAY_OF_MONTH, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(Calendar.DAY_OF_MONTH, 1);
                // The boolean array enables only the first two of the six columns, year and month.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Old rows are cleared before the new request so that rows from two months
                        // are not shown together.
                        salesList.clear();
                        adapter.notifyDataSetChanged();
                        statDate = dateFormat.format(date);
                        statDateTv.setText(monthFormat.format(date));
                        
                        ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(GoodsSalesByProvinceActivity.this);
                        // Pending requests signed with this activity were cancelled just above, so
                        // a late reply for the previous month does not land in the cleared list.
                        requestSales();
                    }
                }).setRangDate(startDate, endDate).setType(new boolean[]{true, true, false, false, false, false}).build();

                // The picker opens on the current month; its day is set to 1 to match the end of
                // the range, which is also a first day.
                Calendar calendar = Calendar.getInstance();//系统当前时间
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                pvTime.setDate(calendar);
                pvTime.show();
                break;
        }
    }

}
