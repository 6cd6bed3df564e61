/*
 * Shows a statistics list fetched in one request, with a total count above it and a selectable
 * time range. initData builds the five range choices, initViews and initListeners wire the header
 * views, and onCreate sets up the list and sends the first request with an empty timeDuring, the
 * same id as the first choice. Picking a range in the bottom dialog does three things in turn: it
 * updates the two header labels and the timeDuring key, clears the list, and requests again.
 * onSucceed fills countTv and the shared details list. Tapping a row opens
 * InviteCSCountProvinceActivity with that row and the current range.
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
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.adapter.CSGMListAdapter;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import service.ServiceLocator;

public class InviteCSCountGMActivity extends BaseActivity implements HttpListener<String> {

    private ImageView backIv;
    private TextView titleTv;

    private TextView countTv;
    private LinearLayout nameLl;
    private TextView nameTv;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyIv;
    private CSGMListAdapter adapter;
    private TextView timeDuringTv;
    private TextView dateShowTv;


    /**
     * Changed only by the refresh and load-more listeners and the empty-reply branch. requestData
     * does not send it, so each request returns the full list.
     */
    private int pageNo = 1;
    private List<CSCountGMDetailBean> details = new ArrayList<>();

    private List<BottomDialogItemBean> dialogItems = new ArrayList<>();
    /**
     * Range key sent as timeDuring. It starts empty, the same id as the first dialog entry, and is
     * replaced by the id of whichever entry is picked.
     */
    private String timeDuring = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so view lookups made from there find it.
        setContentView(R.layout.invite_cs_count_gm_activity);
        super.onCreate(savedInstanceState);
        initRecyclerView();
        // The first request goes out at once, with the default empty range.
        requestData();
    }

    private void initRecyclerView() {
        emptyIv = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);

        // Both gestures are switched off, so the user cannot pull to refresh or load more, and the
        // listeners below are not reached by swiping. The list changes only through the first
        // request and range changes.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        recyclerView = findViewById(R.id.listView_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter shares the details list and gets a fixed type string; the province screen
        // builds the same adapter with a different one.
        adapter = new CSGMListAdapter(this, details, "GENERAL_MANAGER");
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                requestData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                requestData();
            }
        });

        //设置item点击事件
        adapter.setOnItemClickListener(new CSGMListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the shared details list the adapter shows, so the bean passed
                // on is the row that was tapped.
                CSCountGMDetailBean detailBean = details.get(position);
                Intent intent = new Intent(InviteCSCountGMActivity.this, InviteCSCountProvinceActivity.class);
                // The tapped row goes as an extra that the next screen reads back with
                // getSerializableExtra and uses as the superior to query for. isFromHigh tells
                // that screen to read these extras.
                intent.putExtra("CSCountGMDetailBean", detailBean);
                intent.putExtra("isFromHigh", true);
                // Both label texts and the raw key are passed so the next screen opens on the same
                // range without rebuilding the labels.
                intent.putExtra("timeDuringStr", timeDuringTv.getText().toString().trim());
                intent.putExtra("dateShowStr", dateShowTv.getText().toString().trim());
                intent.putExtra("timeDuring", timeDuring);
                startActivity(intent);
            }
        });

    }

    private void requestData() {
        JSONObject jsonObject = new JSONObject();
        // Level 1 with isInvite 1 and the current range; no page number or superior is sent.
        // Request code 1 ties the reply to onSucceed and onFailed.
        jsonObject.put("level", 1);
        jsonObject.put("timeDuring", timeDuring);
        jsonObject.put("isInvite", 1);

        String url = ApiUrls.cloudStoreSuperiorUrl;

        RemoteCallUtil.postJsonNoView(this, url, 1, jsonObject.toJSONString(), this);
    }

    @Override
    public void initData() {
        // The guard keeps the five entries from being added twice if initData runs again on this
        // instance. The ids are the values sent as timeDuring and passed to
        // DateUtil.formatDayLabel; the names are what the dialog shows.
        if (dialogItems.size() == 0) {
            BottomDialogItemBean itemBean1 = new BottomDialogItemBean();
            itemBean1.setId("");
            itemBean1.setName("全部");
            dialogItems.add(itemBean1);

            BottomDialogItemBean itemBean2 = new BottomDialogItemBean();
            itemBean2.setId("today");
            itemBean2.setName("今天");
            dialogItems.add(itemBean2);

            BottomDialogItemBean itemBean3 = new BottomDialogItemBean();
            itemBean3.setId("yesterday");
            itemBean3.setName("昨天");
            dialogItems.add(itemBean3);

            BottomDialogItemBean itemBean4 = new BottomDialogItemBean();
            itemBean4.setId("latestWeek");
            itemBean4.setName("最近一周");
            dialogItems.add(itemBean4);

            BottomDialogItemBean itemBean5 = new BottomDialogItemBean();
            itemBean5.setId("latestMonth");
            itemBean5.setName("最近一个月");
            dialogItems.add(itemBean5);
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
        titleTv.setText("省总经理介绍云店统计");
        backIv = findViewById(R.id.title_left_iv);

        countTv = findViewById(R.id.count_tv);
        nameLl = findViewById(R.id.name_ll);
        nameTv = findViewById(R.id.name_tv);

        // This screen has no superior to name, so the name row is hidden.
        nameLl.setVisibility(View.GONE);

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
                DialogManager.newBottomDialog(this, dialogItems, new BottomDialogAdapter.IDialogItemClickListener() {
                    @Override
                    public void dialogItemClickListener(BottomDialogItemBean itemBean) {
                        // The chosen entry updates the visible label first, then the key sent to
                        // the server, then the date label built from that key, so formatDayLabel
                        // sees the new key.
                        timeDuringTv.setText(itemBean.getName());
                        timeDuring = itemBean.getId();
                        dateShowTv.setText(DateUtil.formatDayLabel(timeDuring));

                        // The list is cleared here because the next reply is not a refresh, and
                        // onSucceed would only add to it.
                        details.clear();
                        adapter.notifyDataSetChanged();
                        ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(InviteCSCountGMActivity.this);
                        // Before asking again, cancelBySign is called on the HTTP service with
                        // this activity as the sign. Without that, a reply still pending for the
                        // previous range could reach onSucceed and be added to the list just
                        // cleared.
                        requestData();
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(int requestCode, Response<String> response) {
        if (1 == requestCode) {
            // A failure does not step pageNo back here; it only stops any running indicator.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String e, int requestCode) {

    }

    @Override
    public void onSucceed(int requestCode, Response<String> response) {
        if (1 == requestCode) {
            // A null parse returns early, leaving the count label and the list as they were.
            CSCountGMBean countGMBean = JsonUtil.parseObject(response.get(), CSCountGMBean.class);
            if (countGMBean == null) {
                return;
            }
            // The total comes from numTotal, not from the number of rows, and is shown with the 家
            // suffix.
            countTv.setText(ValueConverter.toStringValue(countGMBean.getNumTotal()) + "家");

            List<CSCountGMDetailBean> tempDetails = countGMBean.getList();
            // With both gestures off, the state is normally neither Refreshing nor Loading. An
            // empty reply then falls to the last branch, and since pageNo stays 1, it shows the
            // no-data toast.
            if (tempDetails.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                } else  if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(this, "没有更多数据");
                } else {
                    if (pageNo == 1) {
                        ToastUtil.showToast(this, "暂无数据");
                    }
                }
            }

            // 如果是首个页面，则清空一下list
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                // Reached only for a pull refresh of page 1; range changes clear the list
                // themselves before requesting.
                details.clear();
            }

            // 合并List
            details.addAll(tempDetails);
            // 更新adapter
            adapter.notifyDataSetChanged();

            // The empty image follows the size of the full list after merging.
            if (details.size() == 0) {
                emptyIv.setVisibility(View.VISIBLE);
            } else {
                emptyIv.setVisibility(View.GONE);
            }

            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

        }
    }
}
