/*
 * Shows product sales for one month as a single list and opens a per-province breakdown for a
 * tapped product. statDate holds the chosen month as a yyyy-MM-dd string and is the only request
 * field, while statDateText shows the same month as a yyyy年MM月 label. onCreate starts on the
 * current month. Tapping the date label opens a year-and-month picker that clears the list,
 * cancels pending requests and loads the new month. Pull-to-refresh and load-more are switched
 * off, so the list loads only from onCreate and the picker.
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
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.adapter.GoodsSalesAdapter;
import com.hj.app.galdaro.module.csdata.bean.GoodsSalesBean;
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

/**
 * 说明：商品销量
 */
public class GoodsSalesActivity extends BaseActivity implements HttpListener<String> {

    /**
     * 标题栏
     */
    private ImageView titleLeftIcon;
    private TextView titleText;

    /**
     * 统计时间
     */
    private TextView statDateText;
    /**
     * statDate is the request date, formatted with dayFormat. It is sent to the server and also
     * forwarded to the province screen.
     */
    private String statDate;

    /**
     * 列表
     */
    private SmartRefreshLayout refreshLayout;
    private ImageView emptyIcon;
    private RecyclerView listView;
    private GoodsSalesAdapter adapter;

    /**
     * 数据列表
     */
    private int pageNo = 1;
    private List<GoodsSalesBean> goodsList = new ArrayList<>();

    /**
     * 时间格式化
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * dayFormat feeds the request and monthFormat feeds the visible label. Both always format the
     * same Date, so they name the same month.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // statDateText is used right after super.onCreate, so the layout must be set first and
        // initViews must have run by then.
        setContentView(R.layout.goods_sales_activity);
        super.onCreate(savedInstanceState);

        Calendar calendar = Calendar.getInstance();
        // The day is forced to 1, so the first request is for the first of the current month
        // whatever today is; for example, the 17th becomes the 1st of the same month.
        calendar.set(Calendar.DATE, 1);

        Date now = calendar.getTime();
        statDate = dayFormat.format(now);
        statDateText.setText(monthFormat.format(now));

        // setupList must run before loadList, because the reply handler uses the refreshLayout,
        // adapter and emptyIcon it creates.
        setupList();
        loadList();
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.title_tv);
        titleText.setText("产品销量");
        titleLeftIcon = findViewById(R.id.title_left_iv);

        statDateText = findViewById(R.id.statDate_tv);
    }

    @Override
    public void initListeners() {
        titleLeftIcon.setOnClickListener(this);
        statDateText.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message, int code) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                GoodsSalesActivity.this.finish();
                break;
            case R.id.statDate_tv:

                Calendar startCalendar = Calendar.getInstance();
                // The earliest selectable month is fixed in code. Calendar months are zero-based,
                // so 0 is January.
                startCalendar.set(2022, 0, 1);

                Calendar endCalendar = Calendar.getInstance();
                // The latest selectable month is the current one, pinned to its first day.
                endCalendar.set(Calendar.DATE, 1);

                // The picker shows only year and month columns, which are the first two of the six
                // type flags, bounded by the two calendars above.
                TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Old rows are removed at once, so the previous month does not stay on
                        // screen while the new request runs.
                        goodsList.clear();
                        adapter.notifyDataSetChanged();

                        // The request date and the label change together from the picked date.
                        // cancelBySign then receives this activity, the same object passed first
                        // to postJsonNoView, so an earlier month's pending reply is not appended
                        // after the clear.
                        statDate = dayFormat.format(date);
                        statDateText.setText(monthFormat.format(date));
                        ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(GoodsSalesActivity.this);
                        loadList();
                    }
                })
                        .setRangDate(startCalendar, endCalendar)
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .build();

                Calendar selectCalendar = Calendar.getInstance();
                selectCalendar.set(Calendar.DATE, 1);

                // The picker opens on the current month, not on the month currently shown.
                pickerView.setDate(selectCalendar);

                pickerView.show();
                break;
        }
    }

    private void setupList() {
        emptyIcon = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        // Both gestures are disabled, so no gesture triggers the listeners attached below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        listView = findViewById(R.id.listView_rv);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);

        adapter = new GoodsSalesAdapter(this, goodsList);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ++pageNo;
                loadList();
            }
        });

        adapter.setOnItemClickListener(new GoodsSalesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GoodsSalesBean bean = goodsList.get(position);

                Intent intent = new Intent(GoodsSalesActivity.this, GoodsSalesByProvinceActivity.class);
                intent.putExtra("GoodsSalesBean", bean);
                // statDateStr carries the trimmed visible label and statDate the request date, so
                // the next screen can show and query the same month.
                intent.putExtra("statDateStr", statDateText.getText().toString().trim());
                intent.putExtra("statDate", statDate);
                startActivity(intent);
            }
        });
    }

    private void loadList() {
        JSONObject jsonRequest = new JSONObject();
        // The request carries only the month, and pageNo is not part of it.
        jsonRequest.put("statDate", statDate);

        RemoteCallUtil.postJsonNoView(this, ApiUrls.salesNumsListUrl, 1, jsonRequest.toJSONString(), this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            List<GoodsSalesBean> list = JsonUtil.parseList(response.get(), GoodsSalesBean.class);
            // With the gestures disabled, the layout is neither refreshing nor loading, so an
            // empty reply on page 1 shows the no-data toast, and the empty icon appears further
            // down.
            if (list.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(GoodsSalesActivity.this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    --pageNo;
                    ToastUtil.showToast(GoodsSalesActivity.this, "没有更多数据");
                } else if (pageNo == 1){
                    ToastUtil.showToast(GoodsSalesActivity.this, "暂无数据");
                }
            }

            // This clear applies only during a refresh. A month change has already emptied the
            // list in the picker callback.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                goodsList.clear();
            }

            goodsList.addAll(list);

            adapter.notifyDataSetChanged();

            // The empty icon reflects the whole list after the merge, not just the latest reply.
            if (goodsList.size() == 0) {
                emptyIcon.setVisibility(View.VISIBLE);
            } else {
                emptyIcon.setVisibility(View.GONE);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // A failure only stops the indicators and keeps the current rows, which after a month
        // change means none.
        if (1 == what) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
