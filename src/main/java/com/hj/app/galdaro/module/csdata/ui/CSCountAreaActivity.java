/*
 * Shows cloud store statistics for the entries under one superior and lets the user pick a time
 * range from a bottom dialog. The superior is the signed-in user by default. When opened with
 * isFromHigh, it is the CSCountGMDetailBean passed in, whose name is shown along with the range
 * chosen on the previous screen. requestList posts level 3, the range id and the superior id.
 * onSucceed writes the total and appends the returned rows to dataList, which the adapter
 * displays. Refresh gestures are off, so data loads on creation and after each range choice.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.content.Intent;
import app.common.ApiUrls;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.adapter.CountGmDetailAdapter;
import com.hj.app.galdaro.module.csdata.bean.CSCountGMBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountGMDetailBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.BottomDialogAdapter;
import com.hj.app.galdaro.view.BottomDialogItemBean;
import com.hj.app.galdaro.view.DialogManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import service.ServiceLocator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import preference.PreferenceStore;

public class CSCountAreaActivity extends BaseActivity implements HttpListener<String> {

    private ImageView titleLeftIcon;
    private TextView titleText;
    private TextView countText;

    private LinearLayout nameLayout;
    private TextView nameText;

    private TextView timeDuringText;
    private TextView dateShowText;

    private ImageView emptyImage;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private int pageNo = 1;

    private CountGmDetailAdapter adapter;
    private List<CSCountGMDetailBean> dataList = new ArrayList<>();

    /**
     * Read from the stored preference key type in initData, defaulting to an empty string; only
     * the row click handler compares it.
     */
    private String userRole;
    /**
     * Set only in initData. When true, superiorBean holds the entry whose subordinates are listed,
     * and requestList sends its id instead of the user's.
     */
    private boolean fromHigh = false;
    private CSCountGMDetailBean superiorBean;

    private List<BottomDialogItemBean> dialogItems = new ArrayList<>();
    /**
     * Range id sent as timeDuring. Empty is both the default and the id of the dialog's first
     * option.
     */
    private String timeDuring = "";

    @Override
    public void initViews() {
        titleText = findViewById(R.id.title_tv);
        titleText.setText("专卖店云店统计");
        titleLeftIcon = findViewById(R.id.title_left_iv);

        countText = findViewById(R.id.count_tv);

        nameLayout = findViewById(R.id.name_ll);
        nameText = findViewById(R.id.name_tv);
        // fromHigh and superiorBean are set only in initData, so the name row appears only if
        // initData has already run by this point.
        if(fromHigh){
            nameLayout.setVisibility(View.VISIBLE);
            nameText.setText(ValueConverter.toStringValue(superiorBean.getName()));
        } else {
            nameLayout.setVisibility(View.GONE);
        }
        timeDuringText = findViewById(R.id.timeDuring_tv);
        dateShowText = findViewById(R.id.dateShow_tv);
    }

    @Override
    public void initListeners() {
        titleLeftIcon.setOnClickListener(this);
        timeDuringText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing role gives an empty string, which matches none of the three roles the row
        // click excludes, so such a user can open store statistics.
        userRole = ((PreferenceStore)ServiceLocator.getService("SHARED_PREFERENCE")).getPreferences().getString("type","");
        fromHigh = getIntent().getBooleanExtra("isFromHigh", false);
        if(fromHigh){
            superiorBean = (CSCountGMDetailBean) getIntent().getSerializableExtra("CSCountGMDetailBean");
        }
        // Builds the five range options once, and the size check stops a repeat call from adding
        // duplicates. Each id is what gets sent as timeDuring, and each name is what
        // timeDuringText shows.
        if(dialogItems.size() == 0){
            BottomDialogItemBean itemBean = new BottomDialogItemBean();
            itemBean.setId("");
            itemBean.setName("全部");
            dialogItems.add(itemBean);
            itemBean = new BottomDialogItemBean();
            itemBean.setId("today");
            itemBean.setName("今天");
            dialogItems.add(itemBean);
            itemBean = new BottomDialogItemBean();
            itemBean.setId("yesterday");
            itemBean.setName("昨天");
            dialogItems.add(itemBean);
            itemBean = new BottomDialogItemBean();
            itemBean.setId("latestWeek");
            itemBean.setName("最近一周");
            dialogItems.add(itemBean);
            itemBean = new BottomDialogItemBean();
            itemBean.setId("latestMonth");
            itemBean.setName("最近一个月");
            dialogItems.add(itemBean);
        }
    }

    private void initListView(){
        emptyImage = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        // Both gestures are turned off, so the refresh and load-more listeners below stay
        // registered but pageNo only moves if they fire.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView = findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the role string SUPERVISOR here, while the general manager screen
        // passes GENERAL_MANAGER.
        adapter = new CountGmDetailAdapter(this, dataList, "SUPERVISOR");
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                requestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo++;
                requestList();
            }
        });
        adapter.setOnItemClickListener(new CountGmDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //经理、主管、助理不进入门店统计
                if(!(userRole.equals("MANAGER") || userRole.equals("SUPERVISOR")
                        || userRole.equals("MANAGER_ASSISTANT"))){
                    // The next screen gets the tapped row as its superior, the current range id
                    // and both visible range labels. It can then open on the same range without
                    // recomputing the date text.
                    CSCountGMDetailBean item = dataList.get(position);
                    Intent intent = new Intent(CSCountAreaActivity.this, CSCountStoreActivity.class);
                    intent.putExtra("CSCountGMDetailBean", item);
                    intent.putExtra("isFromHigh", true);
                    intent.putExtra("timeDuringStr", timeDuringText.getText().toString().trim());
                    intent.putExtra("dateShowStr", dateShowText.getText().toString().trim());
                    intent.putExtra("timeDuring", timeDuring);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cs_count_gm_activity);
        super.onCreate(savedInstanceState);
        // This block uses timeDuringText and dateShowText, so it relies on them being bound during
        // super.onCreate. It runs before requestList, so the first request already carries the
        // inherited range id.
        if(fromHigh){
            timeDuring = getIntent().getStringExtra("timeDuring");
            timeDuringText.setText(getIntent().getStringExtra("timeDuringStr"));
            dateShowText.setText(getIntent().getStringExtra("dateShowStr"));
        }
        initListView();
        requestList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.timeDuring_tv:
                DialogManager.newBottomDialog(CSCountAreaActivity.this, dialogItems,
                        new BottomDialogAdapter.IDialogItemClickListener() {
                            @Override
                            public void dialogItemClickListener(BottomDialogItemBean selectedItem) {
                                // A range choice updates both labels, empties the list, cancels
                                // requests signed with this activity and asks again. onSucceed
                                // then appends the reply to the emptied list.
                                timeDuringText.setText(selectedItem.getName());
                                timeDuring = selectedItem.getId();
                                dateShowText.setText(DateUtil.formatDayLabel(timeDuring));
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                                ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(CSCountAreaActivity.this);
                                requestList();
                            }
                        });
                break;
        }
    }

    private void requestList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("level", 3);
        jsonObject.put("timeDuring", timeDuring);
        // The user id is read every time, but it is sent only when the screen was not opened from
        // a higher one. E.g. after tapping a row with id 42 upstream, superiorId is 42 whoever is
        // signed in.
        int userId = MyApplication.getInstance().getUserInfo().getId();
        jsonObject.put("superiorId", fromHigh?superiorBean.getId():userId);

        RemoteCallUtil.postJsonNoView(this, ApiUrls.cloudStoreSuperiorUrl, 1,
                jsonObject.toJSONString(), this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            //成功
            CSCountGMBean bean = JsonUtil.parseObject(response.get(), CSCountGMBean.class);
            // A null parse result returns before the count, the list or the indicators are
            // touched.
            if(bean == null){
                return;
            }
            // The total shown comes from the response's numTotal field, not from the number of
            // rows in this reply.
            countText.setText(ValueConverter.toStringValue(bean.getNumTotal()) + "家");
            List<CSCountGMDetailBean> approveList = bean.getList();
            // With both gestures off, the state is normally neither Refreshing nor Loading. An
            // empty reply on page 1 therefore takes the last branch and shows the no-data toast.
            if(approveList.size() == 0){
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(this, "没有更多数据");
                } else if(pageNo == 1){
                    ToastUtil.showToast(this, "暂无数据");
                }
            }
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                dataList.clear();
            }
            dataList.addAll(approveList);
            adapter.notifyDataSetChanged();
            // The placeholder image reflects the whole list after the append.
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
    public void onFailed(int what, Response<String> response) {
        if (1 == what) {
            //失败
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String errorMsg, int requestId) {
    }

}
