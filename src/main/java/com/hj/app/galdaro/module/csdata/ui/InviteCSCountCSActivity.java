/*
 * Shows a paged list of invite-based cloud stores, with their total in countTv and a time-period
 * filter like the area screen's. onCreate restores any filter inherited from a higher screen,
 * wires the list and calls loadStoreList. That request carries pageNo, a page size of 10 and
 * timeDuring. Pull-to-refresh resets pageNo to 1 and load-more advances it; onSucceed appends each
 * page to storeList, and onFailed steps back a failed load-more. A period chosen in the bottom
 * dialog restarts from page 1, and the right title icon opens the search screen.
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
import com.hj.app.galdaro.module.csdata.adapter.CSStoreListAdapter;
import com.hj.app.galdaro.module.csdata.bean.CSCountGMDetailBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreDetailBean;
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

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class InviteCSCountCSActivity extends BaseActivity implements HttpListener<String> {

    private static final int REQ_INDEX_LOAD_INFO = 1;

    private RecyclerView listView;
    private CSStoreListAdapter adapter;

    private SmartRefreshLayout refreshLayout;
    private TextView titleTv, countTv;
    private ImageView backIv, rightIv, emptyIv;

    /**
     * Handed to the adapter in setupList and only changed in place, each time followed by
     * notifyDataSetChanged.
     */
    private List<CSCountStoreDetailBean> storeList = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1. onLoadMore raises it before the call, and
     * onSucceed or onFailed lower it again when that page comes back empty or fails.
     */
    private int pageNo = 1;
    /**
     * True when opened from a higher screen; here it only controls the name row and the restored
     * filter, not the request body.
     */
    private boolean fromHigh = false;
    private LinearLayout nameLl;
    private TextView nameTv;
    private CSCountGMDetailBean superiorBean;

    //搜索
    private TextView timeDuringTv, dateShowTv;
    private List<BottomDialogItemBean> timeOptions = new ArrayList<>();
    private String timeDuring = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.invite_cs_count_gm_activity);
        super.onCreate(savedInstanceState);

        // This block needs initData and initViews to have set fromHigh and the filter views. It
        // copies the inherited period id and both labels.
        if (fromHigh) {
            timeDuring = getIntent().getStringExtra("timeDuring");
            timeDuringTv.setText(getIntent().getStringExtra("timeDuringStr"));
            dateShowTv.setText(getIntent().getStringExtra("dateShowStr"));
        }

        setupList();

        loadStoreList();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String error, int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        switch (what) {
            case REQ_INDEX_LOAD_INFO:
                CSCountStoreBean responseBean = JsonUtil.parseObject(response.get(), CSCountStoreBean.class);
                // An unparsed reply returns early without touching the list, the count or pageNo.
                if (responseBean == null) {
                    return;
                }
                // The total is read from getTotal rather than from the list size, and 家 is
                // appended to it.
                countTv.setText(ValueConverter.toStringValue(responseBean.getTotal()) + "家");
                List<CSCountStoreDetailBean> dataList = responseBean.getList();
                // Example: after pages 1 and 2 have loaded, load-more sets pageNo to 3. An empty
                // reply puts it back to 2 and shows the no-more-data toast, so the next load-more
                // asks for page 3 again.
                if (dataList.size() == 0) {
                    if (RefreshState.Refreshing == refreshLayout.getState()) {
                        ToastUtil.showToast(this, "暂无数据");
                    } else if (RefreshState.Loading == refreshLayout.getState()) {
                        pageNo--;
                        ToastUtil.showToast(this, "没有更多数据");
                    } else {
                        if (pageNo == 1) {
                            ToastUtil.showToast(this, "暂无数据");
                        }
                    }
                }

                // onRefresh sets pageNo to 1, so a refresh reply replaces the rows, while
                // load-more replies append after them.
                if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                    storeList.clear();
                }

                storeList.addAll(dataList);
                adapter.notifyDataSetChanged();
                // The empty image follows the whole list, so an empty extra page keeps the loaded
                // rows visible.
                if (storeList.size() == 0) {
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
        switch (what) {
            case REQ_INDEX_LOAD_INFO:
                // A failed load-more steps pageNo back, so the next attempt asks for the same page
                // instead of skipping it.
                if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                break;
        }
    }

    private void setupList() {
        emptyIv = findViewById(R.id.empty_iv);
        // Refresh and load-more are not switched off here, so the listeners below drive paging.
        refreshLayout = findViewById(R.id.refreshLayout_srl);

        listView = findViewById(R.id.listView_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new CSStoreListAdapter(this, storeList);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadStoreList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                loadStoreList();
            }
        });

        adapter.setOnItemClickListener(new CSStoreListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    private void loadStoreList() {
        JSONObject params = new JSONObject();
        // The page size is fixed at 10, and pageNo selects which page is requested.
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("timeDuring", timeDuring);
        RemoteCallUtil.requestJson(this, ApiUrls.cloudStoreInviteListUrl, REQ_INDEX_LOAD_INFO, params.toJSONString(), this);
    }

    @Override
    public void initData() {
        fromHigh = getIntent().getBooleanExtra("isFromHigh", false);
        if (fromHigh) {
            superiorBean = (CSCountGMDetailBean) getIntent().getSerializableExtra("CSCountGMDetailBean");
        }

        // The size check keeps the five period options from being added twice if initData runs
        // again.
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
        rightIv.setOnClickListener(this);
        timeDuringTv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText("介绍云店统计");
        backIv = findViewById(R.id.title_left_iv);
        rightIv = findViewById(R.id.title_right_iv);
        // The right icon is hidden by default in the shared layout and is shown only on this
        // screen; its click opens the search screen.
        rightIv.setVisibility(View.VISIBLE);
        countTv = findViewById(R.id.count_tv);

        nameLl = findViewById(R.id.name_ll);
        nameTv = findViewById(R.id.name_tv);
        // The name row appears only when a superior was passed in from a higher screen.
        if (fromHigh) {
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
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_iv:
                int userId = MyApplication.getInstance().getUserInfo().getId();
                int superiorId = fromHigh ? superiorBean.getId() : userId;
                // The search screen is started without extras.
                Intent intent = new Intent(this, InviteCSCountCSSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.timeDuring_tv:
                DialogManager.newBottomDialog(this, timeOptions, new BottomDialogAdapter.IDialogItemClickListener() {
                    @Override
                    public void dialogItemClickListener(BottomDialogItemBean item) {
                        timeDuringTv.setText(item.getName());
                        timeDuring = item.getId();
                        dateShowTv.setText(DateUtil.formatDayLabel(timeDuring));

                        // A filter change resets pageNo as well as clearing the rows, so the
                        // reload starts at page 1. With the layout idle, onSucceed then appends
                        // the reply to the emptied list.
                        pageNo = 1;
                        storeList.clear();
                        adapter.notifyDataSetChanged();

                        ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(InviteCSCountCSActivity.this);
                        // Requests pending for this activity were cancelled just above, so a reply
                        // for the old period cannot be appended after the reset.
                        loadStoreList();
                    }
                });
                break;
        }
    }

}
