/*
 * Lists invite-based cloud store counts for the areas under one superior, with a total in countTv
 * and a time-period filter. initData reads the user role, whether the screen was opened from a
 * higher level, and the superior passed in. onCreate restores any inherited filter, sets up the
 * list and calls loadAreaList, and onSucceed merges the reply into areaList. Picking a period from
 * the bottom dialog clears the list and reloads. Tapping a row opens InviteCSCountStoreActivity
 * for that area with the current filter, except for the three roles excluded in the item click.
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
import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.adapter.CSGMListAdapter;
import com.hj.app.galdaro.module.csdata.bean.CSCountGMBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountGMDetailBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.BottomDialogAdapter;
import com.hj.app.galdaro.view.BottomDialogItemBean;
import com.hj.app.galdaro.view.DialogManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import service.ServiceLocator;

import preference.PreferenceStore;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class InviteCSCountAreaActivity extends BaseActivity implements HttpListener<String> {

    private static final int REQ_INDEX_LOAD_INFO = 1;

    private RecyclerView listView;
    private CSGMListAdapter adapter;

    private SmartRefreshLayout refreshLayout;
    private TextView titleTv, countTv;
    private ImageView backIv, emptyIv;
    
    private List<CSCountGMDetailBean> areaList = new ArrayList<>();
    private int pageNo = 1;
    /**
     * Read from the "type" preference with an empty default; it decides in the item click whether
     * a row can be opened.
     */
    private String userRole;
    /**
     * True when this screen was reached by tapping a row one level up. In that case superiorBean
     * names whose areas are listed, and the filter comes from the intent.
     */
    private boolean fromHigh = false;
    private LinearLayout nameLl;
    private TextView nameTv;
    private CSCountGMDetailBean superiorBean;
    
    //搜索
    private TextView timeDuringTv, dateShowTv;
    /**
     * Bottom dialog choices, built once in initData; each item's id becomes timeDuring, and the
     * empty id goes with the 全部 option.
     */
    private List<BottomDialogItemBean> timeOptions = new ArrayList<>();
    /**
     * Empty until a period is chosen or inherited, so the first request at the top level carries
     * the id of the 全部 option.
     */
    private String timeDuring = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.invite_cs_count_gm_activity);
        super.onCreate(savedInstanceState);
        
        // This block needs initData and initViews to have set fromHigh and the two filter views by
        // now. It copies the parent's period id and both labels, so this level starts with the
        // same filter.
        if (fromHigh){
            timeDuring = getIntent().getStringExtra("timeDuring");
            timeDuringTv.setText(getIntent().getStringExtra("timeDuringStr"));
            dateShowTv.setText(getIntent().getStringExtra("dateShowStr"));
        }
        
        setupList();
        
        loadAreaList();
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
                CSCountGMBean responseBean = JsonUtil.parseObject(response.get(), CSCountGMBean.class);
                // An unparsed reply returns early, leaving the count, the list and the indicators
                // unchanged.
                if (responseBean == null){
                    return;
                }
                // The count comes from numTotal rather than the list size, and 家 is appended to
                // it.
                countTv.setText(ValueConverter.toStringValue(responseBean.getNumTotal()) + "家");
                List<CSCountGMDetailBean> dataList = responseBean.getList();
                // Empty replies use the same state checks as a paged list: the refresh state picks
                // the toast, and an empty load-more steps pageNo back.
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

                // Only a page-1 refresh replaces the rows; a filter change clears the list itself
                // before loading, so that reply appends to an empty list.
                if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1){
                    areaList.clear();
                }

                areaList.addAll(dataList);
                adapter.notifyDataSetChanged();
                // The empty image is driven by the whole list, not by this reply alone.
                if (areaList.size() == 0){
                    emptyIv.setVisibility(View.VISIBLE);
                } else {
                    emptyIv.setVisibility(View.GONE);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        switch (what){
            case REQ_INDEX_LOAD_INFO:
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                break;
        }
    }
    
    private void setupList() {
        emptyIv = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        // Both gestures are off, so loads come only from onCreate and from filter changes.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        listView = findViewById(R.id.listView_rv);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new CSGMListAdapter(this, areaList, "SUPERVISOR");
        listView.setAdapter(adapter);
        
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadAreaList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                loadAreaList();
            }
        });

        adapter.setOnItemClickListener(new CSGMListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Users with these three roles can read the list but cannot open a row; any other
                // role, including an empty one, goes on to the store screen.
                if (userRole.equals("MANAGER") || userRole.equals("SUPERVISOR") || userRole.equals("MANAGER_ASSISTANT")){
                    return;
                }
                // The tapped row becomes the next screen's superior. isFromHigh and the three
                // filter extras make that screen show the row's name and reuse the current period.
                CSCountGMDetailBean gmDetailBean = areaList.get(position);
                Intent intent = new Intent(InviteCSCountAreaActivity.this, InviteCSCountStoreActivity.class);
                intent.putExtra("CSCountGMDetailBean", gmDetailBean);
                intent.putExtra("isFromHigh", true);
                intent.putExtra("timeDuringStr", timeDuringTv.getText().toString().trim());
                intent.putExtra("dateShowStr", dateShowTv.getText().toString().trim());
                intent.putExtra("timeDuring", timeDuring);
                startActivity(intent);
            }
        });
    }
    
    /**
     * Requests level 3 entries for superiorId with isInvite set to 1 and the chosen period.
     * superiorId is the drilled-down superior's id or, at the top level, the signed-in user's id.
     */
    private void loadAreaList() {
        JSONObject params = new JSONObject();
        params.put("level", 3);
        params.put("timeDuring", timeDuring);
        int userId = MyApplication.getInstance().getUserInfo().getId();
        // superiorBean is read only when fromHigh is true, which is also the only case in which
        // initData fills it.
        int superiorId = fromHigh ? superiorBean.getId() : userId;
        params.put("superiorId", superiorId);
        params.put("isInvite", 1);
        RemoteCallUtil.requestJson(this, ApiUrls.cloudStoreSuperiorUrl, REQ_INDEX_LOAD_INFO, params.toJSONString(), this);
    }
    
    @Override
    public void initData() {
        userRole = ((PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE")).getPreferences()
                .getString("type", "");
        
        fromHigh = getIntent().getBooleanExtra("isFromHigh", false);
        if (fromHigh) {
            superiorBean = (CSCountGMDetailBean) getIntent().getSerializableExtra("CSCountGMDetailBean");
        }
        
        // The size check keeps the five options from being added a second time if initData runs
        // again on the same instance.
        if (timeOptions.size() == 0) {
            BottomDialogItemBean item = new BottomDialogItemBean();
            item.setId("");
            item.setName("全部");
            timeOptions.add(item);

            item = new BottomDialogItemBean();
            item.setId("today");
            item.setName("今天");
            timeOptions.add(item);

            item = new BottomDialogItemBean();
            item.setId("yesterday");
            item.setName("昨天");
            timeOptions.add(item);

            item = new BottomDialogItemBean();
            item.setId("latestWeek");
            item.setName("最近一周");
            timeOptions.add(item);

            item = new BottomDialogItemBean();
            item.setId("latestMonth");
            item.setName("最近一个月");
            timeOptions.add(item);
        }
    }

    @Override
    public void initListeners() {
        backIv.setOnClickListener(this);
        timeDuringTv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText("专卖店介绍云店统计");
        backIv = findViewById(R.id.title_left_iv);
        countTv = findViewById(R.id.count_tv);
        
        nameLl = findViewById(R.id.name_ll);
        nameTv = findViewById(R.id.name_tv);
        // The name row appears only after drilling down, showing which superior the list belongs
        // to.
        if (fromHigh){
            nameLl.setVisibility(View.VISIBLE);
            nameTv.setText(ValueConverter.toStringValue(superiorBean.getName()));
        } else {
            nameLl.setVisibility(View.GONE);
        }

        //搜索
        timeDuringTv = findViewById(R.id.timeDuring_tv);
        dateShowTv = findViewById(R.id.dateShow_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.timeDuring_tv:
                DialogManager.newBottomDialog(this, timeOptions, new BottomDialogAdapter.IDialogItemClickListener() {
                    @Override
                    public void dialogItemClickListener(BottomDialogItemBean item) {
                        // The label, the request value and the date-range text are updated
                        // together so the display matches what is requested next.
                        timeDuringTv.setText(item.getName());
                        timeDuring = item.getId();
                        dateShowTv.setText(DateUtil.formatDayLabel(timeDuring));

                        // Rows are cleared first, then requests pending for this activity are
                        // cancelled, so an earlier reply cannot land after the clear.
                        areaList.clear();
                        adapter.notifyDataSetChanged();

                        ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(InviteCSCountAreaActivity.this);
                        loadAreaList();
                    }
                });
                break;
        }
    }
    
}
