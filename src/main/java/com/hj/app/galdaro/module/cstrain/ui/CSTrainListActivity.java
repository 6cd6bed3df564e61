/*
 * Lists trainings page by page, ten per request, with pull-to-refresh and load-more, and opens one
 * of two screens for a tapped entry depending on its status. The add button opens the create
 * screen. Pages come back as request id 1 into onSucceed, which appends to or replaces trainList,
 * the list the adapter shares. onSucceed and onFailed also step page back when a load-more finds
 * nothing or fails. A CS_TRAIN_REFRESH event, which CSTrainMemberListActivity posts after a
 * training is finished, clears the list and reloads from page 1 on the main thread.
 */
package com.hj.app.galdaro.module.cstrain.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.cstrain.adapter.CSTrainListAdapter;
import com.hj.app.galdaro.module.cstrain.bean.CSTrainListBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.common.EventType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云店培训列表页面
 */

public class CSTrainListActivity extends BaseActivity implements HttpListener<String> {

    private TextView titleView;
    private ImageView backButton;
    private Button addButton;

    /**
     * 1-based page sent as pageNo. Refresh and the refresh event reset it to 1, load-more raises
     * it, and it is lowered again when a load-more returns nothing or fails.
     */
    private int page = 1;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;

    private List<CSTrainListBean> trainList = new ArrayList<CSTrainListBean>();
    private CSTrainListAdapter adapter;


    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("云店培训");
        backButton = (ImageView) findViewById(R.id.title_left_iv);
        addButton = (Button) findViewById(R.id.add_btn);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.add_btn:
                startActivity(new Intent(this, CSTrainCreateActivity.class));
                break;
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String retMsg, int requestId) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cs_train_list_activity);
        super.onCreate(savedInstanceState);

        // initList must come first, because it builds refreshLayout, adapter and emptyView, which
        // the response handler uses.
        initList();
        loadList();
    }

    private void initList() {
        emptyView = (ImageView) findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);

        recyclerView = (RecyclerView) findViewById(R.id.listView_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CSTrainListAdapter(this, trainList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                loadList();
            }
        });

        adapter.setOnItemClickListener(new CSTrainListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes trainList directly, so the list and the adapter must stay in
                // step; this is why every change to trainList is followed by notifyDataSetChanged.
                CSTrainListBean trainBean = trainList.get(position);
                // Status 2 opens CSTrainFinishActivity, which shows the attendees read-only; any
                // other status opens CSTrainDetainActivity. Both get the whole bean under the key
                // CSTrainListBean, which CSTrainFinishActivity reads back in initData.
                if (2 == trainBean.getStatus()) {
                    Intent intent = new Intent(CSTrainListActivity.this, CSTrainFinishActivity.class);
                    intent.putExtra("CSTrainListBean", trainBean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CSTrainListActivity.this, CSTrainDetainActivity.class);
                    intent.putExtra("CSTrainListBean", trainBean);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadList() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNo", page);
        // pageNo and pageSize go in the JSON body, and the page size is fixed at 10 per request.
        jsonObject.put("pageSize", 10);
        RemoteCallUtil.postJsonNoView(this,
                ApiUrls.trainListUrl, 1, jsonObject.toJSONString(), this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            List<CSTrainListBean> beans = JsonUtil.parseList(response.get(), CSTrainListBean.class);
            // An empty reply picks its toast by gesture. A refresh, or a first load on page 1,
            // reports no data. A load-more steps page back so the same page is asked for next
            // time; for example, an empty page 4 returns page to 3.
            if (0 == beans.size()) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    page--;
                    ToastUtil.showToast(this, "没有更多数据");
                } else if (1 == page) {
                    ToastUtil.showToast(this, "暂无数据");
                }
            }

            // Only a pull refresh on page 1 replaces the list, and a load-more appends. The first
            // load and the refresh event also append, but onto a list that is already empty.
            if (RefreshState.Refreshing == refreshLayout.getState() && 1 == page) {
                trainList.clear();
            }
            trainList.addAll(beans);
            adapter.notifyDataSetChanged();

            if (0 == trainList.size()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            // Both finish calls run because the handler does not know which gesture is active, so
            // the active one is ended.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        if (1 == what) {
            // A failed load-more undoes the increment made in onLoadMore, so the next pull asks
            // for the same page. A failed refresh leaves page at 1.
            if (RefreshState.Loading == refreshLayout.getState()) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType eventType) {
        Log.d(TAG, "onEventMainThread:"+eventType.name());
        switch (eventType) {
            case CS_TRAIN_REFRESH:
                // Clearing and redrawing before the reload removes the old rows at once. The
                // reload runs with no gesture active, so onSucceed appends onto this empty list
                // instead of clearing it again.
                trainList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadList();
                break;
        }
    }
}
