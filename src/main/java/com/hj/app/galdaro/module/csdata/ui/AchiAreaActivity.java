/*
 * Shows a month's store performance totals and a per-store list, either for the logged-in user's
 * own subordinates or, when opened from a higher-level screen, for the superior whose record was
 * passed in the intent. initData reads the role and the intent before onCreate's own body runs,
 * onCreate picks the month and calls setupList then loadResults, and the reply arrives in
 * onSucceed, which fills the totals and the list shared with the adapter. Picking another month in
 * the picker clears the list and requests again. Tapping a row opens AchiStoreActivity with the
 * row's bean and the current month unless the role blocks it.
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import preference.PreferenceStore;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import service.ServiceLocator;

/**
 * 专卖店业绩数据统计
 */
public class AchiAreaActivity extends BaseActivity implements HttpListener<String> {

    /**
     * 当前账号的职务
     */
    private String role;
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

    /**
     * Holds the same dataList instance it is built with, so the list is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private GmDetailAdapter adapter;
    private List<AchiGMDetailBean> dataList = new ArrayList<>();
    /**
     * Request month as the first day of the month in yyyy-MM-dd form; the picker and onCreate both
     * normalise to day 1.
     */
    private String statDate;
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat monthFormat;

    private TextView titleText;
    private ImageView titleLeftIcon;

    /**
     * 上级业绩数据
     */
    private AchiGMDetailBean higherBean;
    /** 是否从上级进入 **/
    private boolean isFromHigh = false;

    /**
     * The same selected Date is formatted twice: dayFormat gives the value sent to the server,
     * monthFormat the 年/月 text shown to the user.
     */
    public AchiAreaActivity() {
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthFormat = new SimpleDateFormat("yyyy年MM月");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and statDateText and isFromHigh, used below,
        // are only assigned in initViews and initData, so they must be filled by the time
        // super.onCreate returns.
        setContentView(R.layout.achi_gm_activity);
        super.onCreate(savedInstanceState);

        // Defaults to the first day of the current month; when entered from a higher screen the
        // parent's month and label from the intent replace this default so both screens show the
        // same period.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();
        statDate = dayFormat.format(date);
        statDateText.setText(monthFormat.format(date));

        if (isFromHigh) {
            statDate = getIntent().getStringExtra("statDate");
            statDateText.setText(getIntent().getStringExtra("statDateStr"));
        }

        setupList();
        loadResults();
    }

    /** 设置列表展示 **/
    private void setupList() {
        emptyImage = findViewById(R.id.empty_iv);

        refreshLayout = findViewById(R.id.refreshLayout_srl);
        // With pull-to-refresh and load-more switched off here, the layout's state is normally
        // neither Refreshing nor Loading when onSucceed runs.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        listView = findViewById(R.id.listView_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);

        // The adapter gets the fixed "SUPERVISOR" string, while AchiGMActivity passes
        // "GENERAL_MANAGER" to the same adapter class.
        adapter = new GmDetailAdapter(this, dataList, "SUPERVISOR");
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadResults();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadResults();
            }
        });

        adapter.setOnItemClickListener(new GmDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 以下职务点击列表项无效果
                if (role.equals("MANAGER") || role.equals("SUPERVISOR")
                        || role.equals("MANAGER_ASSISTANT")) {
                    // The MANAGER, SUPERVISOR and MANAGER_ASSISTANT roles stop here; role comes
                    // from preferences with an empty-string default, so equals is called on a
                    // non-null value.
                    return;
                }
                // The key names match the extras read in initData and onCreate, so the next screen
                // can show the same month and query by this row's id.
                AchiGMDetailBean bean = dataList.get(position);
                Intent intent = new Intent(AchiAreaActivity.this, AchiStoreActivity.class);
                intent.putExtra("AchiGMDetailBean", bean);
                intent.putExtra("statDateStr", statDateText.getText().toString().trim());
                intent.putExtra("statDate", statDate);
                intent.putExtra("isFromHigh", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends level 3 and the month; the request code 1 is the value onSucceed and onFailed test
     * before handling the reply.
     */
    private void loadResults() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("statDate", statDate);
        jsonObject.put("level", 3);
        int userId = MyApplication.getInstance().getUserInfo().getId();
        // When isFromHigh is true, higherBean must have been read from the intent in initData,
        // otherwise getId would fail on null.
        jsonObject.put("superiorId", isFromHigh ? higherBean.getId() : userId);
        RemoteCallUtil.postJsonNoView(AchiAreaActivity.this, ApiUrls.superiorResultsListUrl, 1,
                jsonObject.toJSONString(), this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void initData() {
        // The role is read once per screen, before any row can be tapped.
        role = ((PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE")).getPreferences().getString("type", "");

        // The same flag is used in onCreate to take the month from the intent and in loadResults
        // to pick superiorId.
        isFromHigh = getIntent().getBooleanExtra("isFromHigh", false);
        if (isFromHigh) {
            higherBean = (AchiGMDetailBean) getIntent().getSerializableExtra("AchiGMDetailBean");
        }
    }

    @Override
    public void initListeners() {
        titleLeftIcon.setOnClickListener(this);
        statDateText.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.title_tv);
        titleText.setText("专卖店数据统计");

        titleLeftIcon = findViewById(R.id.title_left_iv);

        TextView listNameText = findViewById(R.id.listName_tv);
        listNameText.setText("专卖店业绩信息");

        statDateText = findViewById(R.id.statDate_tv);
        resultsTotalText = findViewById(R.id.resultsTotal_tv);
        achievementText = findViewById(R.id.achievement_tv);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Replies with any other request code are ignored; a parse result of null leaves the
        // screen unchanged.
        if (1 == what) {
            String json = response.get();
            AchiGMBean bean = JsonUtil.parseObject(json, AchiGMBean.class);
            if (bean == null) {
                return;
            }
            // achievementText shows resultsTotal and resultsTotalText shows gainsTotal, each
            // formatted and suffixed with 元.
            achievementText.setText(ValueConverter.formatDecimal(bean.getResultsTotal()) + "元");
            resultsTotalText.setText(ValueConverter.formatDecimal(bean.getGainsTotal()) + "元");

            List<AchiGMDetailBean> contentList = bean.getList();

            // An empty page only produces a toast; the list update below still runs so the empty
            // image and the refresh indicators are updated.
            if (contentList.size() == 0) {
                // 刷新的时候，告诉用户没有数据可更新
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    // Undoes the increment made in onLoadMore: a load-more that moved pageIndex
                    // from 1 to 2 and got nothing returns it to 1, so the next attempt asks for
                    // page 2 again.
                    pageIndex--;
                    ToastUtil.showToast(this, "没有更多数据");
                } else {
                    if (pageIndex == 1) {
                        ToastUtil.showToast(this, "暂无数据");
                    }
                }
            }
            // Only a refresh of the first page drops existing rows; in any other state the reply
            // is appended to what dataList already holds.
            if ((RefreshState.Refreshing == (refreshLayout.getState())) && pageIndex == 1) {
                dataList.clear();
            }
            dataList.addAll(contentList);
            adapter.notifyDataSetChanged();
            // The placeholder is driven by the whole list, not by the page just received, so an
            // empty later page keeps earlier rows visible.
            if (dataList.size() == 0) {
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
            // Both indicators are closed on every handled reply because the code does not track
            // which action started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String errorMsg, int what) {

    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // Only the spinners are stopped on failure; the list and totals keep their previous
        // values.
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
            // The picker range runs from January of the fixed start year to the first day of the
            // current month, so no future month can be chosen.
            Calendar startDate = Calendar.getInstance();
            startDate.set(Calendar.YEAR, 2022);
            startDate.set(Calendar.MONTH, Calendar.JANUARY);
            startDate.set(Calendar.DAY_OF_MONTH, 1);

            Calendar endDate = Calendar.getInstance();
            endDate.set(Calendar.DAY_OF_MONTH, 1);

            // The type array turns on only the year and month columns, matching the month-only
            // request.
            TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The list is emptied before the new request so rows from the old month are
                    // not mixed with the new reply; cancelBySign is asked to drop requests signed
                    // with this activity first.
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    statDate = dayFormat.format(date);
                    statDateText.setText(monthFormat.format(date));
                    ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(AchiAreaActivity.this);
                    loadResults();
                }
            }).setRangDate(startDate, endDate).setType(new boolean[]{true, true, false, false, false, false}).build();
            // The picker always opens on the current month, not on the month currently shown.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            pvTime.setDate(c);
            pvTime.show();
        }
    }
}
