/*
 * Shows a month's overall performance and gains totals plus a list of top-level (level 1) entries,
 * each row opening AchiProvinceActivity for that entry. onCreate fixes the month to the first day
 * of the current month, builds the list in setupList and calls loadData, and onSucceed fills the
 * totals and appends the parsed rows to dataList, which the adapter shares. Picking another month
 * clears the list, cancels the earlier request and loads again. The paging counter and refresh
 * handling follow the same rules as the store-level screen that uses the same adapter.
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

/**
 * 省级业绩统计
 */
public class AchiGMActivity extends BaseActivity implements HttpListener<String> {

    /** 选择年月 **/
    private TextView statDateText;
    /** 收益总计 **/
    private TextView resultsTotalText;
    /** 业绩总计 **/
    private TextView achievementText;
    /** 列表刷新及加载控件 **/
    private SmartRefreshLayout refreshLayout;
    /** 列表控件 **/
    private RecyclerView listView;
    /** 没有数据默认图片 **/
    private ImageView emptyImage;
    /** 页数 **/
    private int pageIndex = 1;

    private GmDetailAdapter adapter;
    /**
     * Shared with the adapter by reference, so every change is made in place and followed by
     * notifyDataSetChanged.
     */
    private List<AchiGMDetailBean> dataList = new ArrayList<>();
    private String statDate;
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat monthFormat;

    private TextView titleText;
    private ImageView titleLeftIcon;

    public AchiGMActivity() {
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthFormat = new SimpleDateFormat("yyyy年MM月");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // statDateText is only assigned in initViews, so it must be set by the time super.onCreate
        // returns.
        setContentView(R.layout.achi_gm_activity);
        super.onCreate(savedInstanceState);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();
        statDate = dayFormat.format(date);
        statDateText.setText(monthFormat.format(date));
        setupList();
        loadData();
    }

    /** 设置列表展示 **/
    private void setupList() {
        emptyImage = findViewById(R.id.empty_iv);

        refreshLayout = findViewById(R.id.refreshLayout_srl);
        // Refresh and load-more are switched off, so onSucceed normally sees neither the
        // Refreshing nor the Loading state.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        listView = findViewById(R.id.listView_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);

        // The adapter is told "GENERAL_MANAGER", while the store-level screen gives the same
        // adapter class "SUPERVISOR".
        adapter = new GmDetailAdapter(this, dataList, "GENERAL_MANAGER");
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadData();
            }
        });

        adapter.setOnItemClickListener(new GmDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any row opens the next level; the extras carry the row's bean plus this month's
                // value and label, and isFromHigh tells the next screen to use them instead of its
                // own defaults.
                AchiGMDetailBean bean = dataList.get(position);
                Intent intent = new Intent(AchiGMActivity.this, AchiProvinceActivity.class);
                intent.putExtra("AchiGMDetailBean", bean);
                intent.putExtra("statDateStr", statDateText.getText().toString().trim());
                intent.putExtra("statDate", statDate);
                intent.putExtra("isFromHigh", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends only the month and level 1; unlike the store-level screen, no superiorId is included.
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("statDate", statDate);
        jsonObject.put("level", 1);
        RemoteCallUtil.postJsonNoView(AchiGMActivity.this, ApiUrls.superiorResultsListUrl, 1,
                jsonObject.toJSONString(), this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        titleLeftIcon.setOnClickListener(this);
        statDateText.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.title_tv);
        titleText.setText("省总经理数据统计");

        titleLeftIcon = findViewById(R.id.title_left_iv);

        TextView listNameText = findViewById(R.id.listName_tv);
        listNameText.setText("省总经理业绩信息");

        statDateText = findViewById(R.id.statDate_tv);
        resultsTotalText = findViewById(R.id.resultsTotal_tv);
        achievementText = findViewById(R.id.achievement_tv);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            String json = response.get();
            // Replies with another request code, or that parse to null, leave the screen as it is.
            AchiGMBean bean = JsonUtil.parseObject(json, AchiGMBean.class);
            if (bean == null) {
                return;
            }
            achievementText.setText(ValueConverter.formatDecimal(bean.getResultsTotal()) + "元");
            resultsTotalText.setText(ValueConverter.formatDecimal(bean.getGainsTotal()) + "元");

            List<AchiGMDetailBean> contentList = bean.getList();

            // An empty page leads to a toast, but execution continues so the empty image and
            // spinners are still updated.
            if (contentList.size() == 0) {
                // 刷新的时候，告诉用户没有数据可更新
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    // Reverses the increment from onLoadMore, so after an empty page 3 the counter
                    // is back at 2 and the next load-more asks for page 3 again.
                    pageIndex--;
                    ToastUtil.showToast(this, "没有更多数据");
                } else {
                    if (pageIndex == 1) {
                        ToastUtil.showToast(this, "暂无数据");
                    }
                }
            }
            // Rows are replaced only on a first-page refresh; otherwise the new rows are added
            // after the existing ones.
            if ((RefreshState.Refreshing == (refreshLayout.getState())) && pageIndex == 1) {
                dataList.clear();
            }
            dataList.addAll(contentList);
            adapter.notifyDataSetChanged();
            // Visibility depends on the whole list, so an empty extra page does not hide rows
            // already shown.
            if (dataList.size() == 0) {
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String errorMsg, int what) {

    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // On failure only the spinners are closed; earlier rows and totals stay on screen.
        if (1 == what) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.title_left_iv) {
            finish();
        } else if (viewId == R.id.statDate_tv) {
            // The range runs from January of the fixed start year up to the current month; the
            // picker below always opens on the current month.
            Calendar startDate = Calendar.getInstance();
            startDate.set(Calendar.YEAR, 2022);
            startDate.set(Calendar.MONTH, Calendar.JANUARY);
            startDate.set(Calendar.DAY_OF_MONTH, 1);

            Calendar endDate = Calendar.getInstance();
            endDate.set(Calendar.DAY_OF_MONTH, 1);

            TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Clearing first and cancelling requests signed with this activity keeps rows
                    // from the previous month out of the new list.
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    statDate = dayFormat.format(date);
                    statDateText.setText(monthFormat.format(date));
                    ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(AchiGMActivity.this);
                    loadData();
                }
            }).setRangDate(startDate, endDate).setType(new boolean[]{true, true, false, false, false, false}).build();
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            pvTime.setDate(c);
            pvTime.show();
        }
    }
}
