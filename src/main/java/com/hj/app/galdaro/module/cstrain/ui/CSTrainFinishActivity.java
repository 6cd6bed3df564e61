/*
 * Shows one training in read-only form: its title, place and start time in a header, with the
 * attendee list fetched from the server below it. The training arrives as a serialized
 * CSTrainListBean extra, which initData stores in trainBean. Both initViews and loadMembers read
 * trainBean, so it must be set before either runs. The member request uses request id 1, and
 * onSucceed and onFailed act only on that id. On success they merge the parsed rows into members,
 * the list the adapter shares, and then end any active refresh or load-more gesture.
 */
package com.hj.app.galdaro.module.cstrain.ui;

import android.os.Bundle;
import app.common.ApiUrls;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.cstrain.adapter.CSTrainMemberListAdapter;
import com.hj.app.galdaro.module.cstrain.bean.CSTrainListBean;
import com.hj.app.galdaro.module.cstrain.bean.CSTrainMemberListBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CSTrainFinishActivity extends BaseActivity implements HttpListener<String> {

    private TextView titleView;
    private ImageView backButton;

    private TextView goodsView;
    private TextView addressView;
    private TextView startTimeView;

    /**
     * 1-based page counter. The refresh listener resets it to 1, the load-more listener raises it,
     * and an empty load-more reply steps it back.
     */
    private int page = 1;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;

    /**
     * The same list instance is handed to CSTrainMemberListAdapter, so rows are changed here in
     * place and the adapter is only told to redraw.
     */
    private List<CSTrainMemberListBean> members = new ArrayList<CSTrainMemberListBean>();
    private CSTrainMemberListAdapter adapter;

    /**
     * Set only from the intent extra in initData. getSerializableExtra gives null when the extra
     * is absent.
     */
    private CSTrainListBean trainBean;

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("参会人员");
        backButton = (ImageView) findViewById(R.id.title_left_iv);

        goodsView = findViewById(R.id.goods_tv);
        addressView = findViewById(R.id.address_tv);
        startTimeView = findViewById(R.id.startTime_tv);

        // initData must already have filled trainBean here, because the three header lines read
        // its title, address and start time. The time is formatted to the minute with the pattern
        // yyyy-MM-dd HH:mm.
        goodsView.setText(ValueConverter.toStringValue(trainBean.getTitle()));
        addressView.setText("参加地点:" + ValueConverter.toStringValue(trainBean.getAddress()));
        startTimeView.setText("培训时间:" + DateUtil.formatDateWithPattern(trainBean.getStartTime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    public void initData() {
        // The cast assumes the caller put a CSTrainListBean under the key CSTrainListBean, as
        // CSTrainListActivity does for a training with status 2.
        trainBean = (CSTrainListBean) getIntent().getSerializableExtra("CSTrainListBean");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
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
        setContentView(R.layout.cs_train_finish_activity);
        super.onCreate(savedInstanceState);

        // initList must run before loadMembers, because onSucceed writes to refreshLayout, adapter
        // and emptyView, which initList creates.
        initList();
        loadMembers();
    }

    private void initList() {
        emptyView = (ImageView) findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);
        // Both pull gestures are turned off, so the members load once when the screen opens.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) findViewById(R.id.listView_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CSTrainMemberListAdapter(this, members);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadMembers();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                loadMembers();
            }
        });
    }

    /**
     * 加载参会人员列表
     */
    private void loadMembers(){
        JSONObject jsonObject = new JSONObject();
        // The body carries only the training id, with no paging fields.
        jsonObject.put("id", trainBean.getId());
        // Request id 1 ties the reply to the member branch of onSucceed and onFailed.
        RemoteCallUtil.postJsonNoView(this,
                ApiUrls.trainMemberListUrl, 1, jsonObject.toJSONString(), this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            List<CSTrainMemberListBean> beans = JsonUtil.parseList(response.get(), CSTrainMemberListBean.class);
            // An empty reply picks its toast by gesture. A pull refresh, or a first load on page
            // 1, reports no data. A load-more steps page back so the same page is asked for next
            // time; for example, an empty page 3 returns page to 2.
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

            // Only a pull refresh of page 1 replaces the list. A load-more appends, and so does
            // the first load, which simply fills the empty list.
            if (RefreshState.Refreshing == refreshLayout.getState() && 1 == page) {
                members.clear();
            }
            members.addAll(beans);
            adapter.notifyDataSetChanged();

            if (0 == members.size()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            // Both finish calls run because the reply does not record which gesture started it, so
            // whichever one is active gets ended.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // Only request id 1 is handled here. The list stays as it was, and only the gesture
        // indicators stop.
        if (1 == what) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
