/*
 * Shows the after-sale work orders matching the filters passed in the launching Intent, ten per
 * request. loadList posts the filters plus pageNo, and onSucceed adds the parsed page to
 * afterSaleList, the list handed to the adapter, followed by notifyDataSetChanged. Pull-to-refresh
 * resets pageNo to 0 and load-more increments it; the refresh layout's state when the response
 * arrives decides whether rows are cleared or the page number is taken back. An AFTER_SALE_REFRESH
 * event reloads from page 0, and tapping a row opens a screen chosen by type and status.
 */
package com.hj.app.galdaro.module.aftersale.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.aftersale.adapter.AfterSaleAdapter;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import app.common.EventType;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 售后服务：搜索结果
 */
public class AfterSaleSearchListActivity extends BaseActivity implements HttpListener {

    private ImageView titleLeftIcon;
    private TextView titleText;
    private ImageView emptyIcon;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AfterSaleAdapter adapter;

    //类型
    private int type = 1;
    private String startTime;
    private String endTime;
    private long bindUid;
    private long aboutUid;
    //店铺Id
    private long storeId;
    //商品Id
    private long goodsId;
    private String goodsSn;
    private String status;
    private String expressNum;

    /**
     * Zero-based page index; load-more increments it before the request, and onSucceed or onFailed
     * step it back when that page yields nothing.
     */
    private int pageNo=0;
    private List<AfterSaleBean> afterSaleList = new ArrayList<>();

    @Override
    public void initViews() {
        titleText= findViewById(R.id.title_tv);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("搜索结果").append("(");
        if ( 1== type) {
            stringBuilder.append("待处理");
        } else if ( 2== type) {
            stringBuilder.append("处理中");
        } else if ( 3== type) {
            stringBuilder.append("已结束");
        }
        stringBuilder.append(")");
        titleText.setText(stringBuilder.toString());
        titleLeftIcon = findViewById(R.id.title_left_iv);
        titleLeftIcon.setOnClickListener(this);
        emptyIcon = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        recyclerView = findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager =  new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives whatever type holds when initViews runs, as does the title above.
        adapter = new AfterSaleAdapter(this, afterSaleList, type);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 0;
                loadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo ++;
                loadList();
            }
        });
        adapter.setOnItemClickListener(new AfterSaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For type 1, rows with status cs_advice_submit or cs_exchange_apply open the
                // submit screen and every other status opens the apply-handle screen; any other
                // type opens the detail screen. The row's bean travels under "AfterSaleBean".
                if (type == 1) {
                    if ("cs_advice_submit".equals(afterSaleList.get(position).getStatus()) ||
                            "cs_exchange_apply".equals(afterSaleList.get(position).getStatus())) {
                        Intent intent = new Intent(AfterSaleSearchListActivity.this, AfterSaleServiceSubmitActivity.class);
                        intent.putExtra("AfterSaleBean", afterSaleList.get(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AfterSaleSearchListActivity.this, AfterSaleApplyHandleActivity.class);
                        intent.putExtra("AfterSaleBean", afterSaleList.get(position));
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(AfterSaleSearchListActivity.this, AfterSaleDetailActivity.class);
                    intent.putExtra("AfterSaleBean", afterSaleList.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Missing id extras default to 0 and missing strings to null; loadList treats 0 and null
        // or empty alike as no filter.
        type = getIntent().getIntExtra("type", 1);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        bindUid = getIntent().getLongExtra("bindUid", 0);
        aboutUid = getIntent().getLongExtra("aboutUid", 0);
        storeId = getIntent().getLongExtra("storeId", 0);
        goodsId = getIntent().getLongExtra("goodsId", 0);
        goodsSn = getIntent().getStringExtra("goodsSn");
        status = getIntent().getStringExtra("status");
        expressNum = getIntent().getStringExtra("expressNum");
    }

    @Override
    public void initListeners() {

    }

    private void loadList() {
        // type, pageNo and pageSize are always sent; each id goes in only when non-zero and each
        // string only when non-empty, e.g. bindUid 0 and goodsSn "" leave both keys out.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        if (0 != bindUid) {
            jsonObject.put("bindUid", bindUid);
        }
        if (0 != aboutUid) {
            jsonObject.put("aboutUid", aboutUid);
        }
        if (0 != storeId) {
            jsonObject.put("storeId", storeId);
        }
        if (0 != goodsId) {
            jsonObject.put("goodsId", goodsId);
        }

        if (!TextUtils.isEmpty(goodsSn)) {
            jsonObject.put("goodsSn", goodsSn);
        }
        if (!TextUtils.isEmpty(startTime)) {
            jsonObject.put("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            jsonObject.put("endTime", endTime);
        }
        if (!TextUtils.isEmpty(status)) {
            jsonObject.put("status", status);
        }
        if (!TextUtils.isEmpty(expressNum)) {
            jsonObject.put("expressNum", expressNum);
        }

        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", 10);

        // The what value 1 is the tag onSucceed and onFailed check before handling a response;
        // this activity is passed as the listener.
        RemoteCallUtil.postJsonNoView(this, ApiUrls.afterSalesListUrl, 1, jsonObject.toJSONString(), this);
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
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.after_sale_search_list_activity);
        super.onCreate(savedInstanceState);
        // EventBus throws on a second registration of the same subscriber, hence the check;
        // onDestroy unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This first load runs while the refresh layout is neither refreshing nor loading, so
        // onSucceed appends to the empty list and toasts 暂无数据 only if page 0 comes back empty.
        loadList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType event) {
        Log.d("AfterSaleListFragment",  "onEventMainThread:"+event.name());
        switch (event) {
            case AFTER_SALE_REFRESH:
                // The rows are cleared here because this reload has no refresh state, and
                // onSucceed would otherwise append page 0 after the old rows.
                afterSaleList.clear();
                adapter.notifyDataSetChanged();
                pageNo = 0;
                loadList();
                break;
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String errorMessage, int errorCode) {

    }

    @Override
    public void onSucceed(int what, Response response) {
        if (1==what) {
            List<AfterSaleBean> list = JsonUtil.parseList((String)response.get(), AfterSaleBean.class);
            // An empty page during a pull-refresh toasts 暂无数据; during load-more it steps pageNo
            // back so the next load-more asks for the same page, e.g. 2 becomes 3 on request and
            // returns to 2; in any other state only page 0 gets the toast.
            if (list.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(this, "没有更多数据");
                } else {
                    if (pageNo == 0)
                        ToastUtil.showToast(this, "暂无数据");
                }
            }
            // Old rows are dropped only for a pull-refresh of page 0; load-more and the other
            // loads append to what is already shown.
            if (RefreshState.Refreshing == refreshLayout.getState()) {
                if (pageNo == 0) {
                    afterSaleList.clear();
                }
            }
            afterSaleList.addAll(list);
            adapter.notifyDataSetChanged();

            // The empty icon follows the whole list rather than the last page, so an empty
            // load-more keeps earlier rows visible and the icon hidden.
            if (afterSaleList.size() == 0) {
                emptyIcon.setVisibility(View.VISIBLE);
            } else {
                emptyIcon.setVisibility(View.GONE);
            }

            // Both finish calls run because this code does not record which gesture started the
            // request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // A failed load-more steps pageNo back, so the next load-more asks for the same page.
        if (1==what) {
            if (RefreshState.Loading == refreshLayout.getState()) pageNo--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
