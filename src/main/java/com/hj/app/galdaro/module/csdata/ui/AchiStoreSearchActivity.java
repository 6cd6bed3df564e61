/*
 * Searches the cloud stores below one superior by name for a given month, ten rows per page. The
 * month and superior id come from the intent extras set by AchiStoreActivity. Nothing loads when
 * the screen opens. A search starts after a non-empty name is entered and the search icon, the
 * right-hand text or the keyboard's search action is used. Refresh and load-more reuse the same
 * request with the text currently in the field. Replies are merged into the list the same way as
 * on the store list screen, without the totals.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.os.Bundle;
import app.common.ApiUrls;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.adapter.StoreDetailAdapter;
import com.hj.app.galdaro.module.csdata.bean.AchiStoreBean;
import com.hj.app.galdaro.module.csdata.bean.AchiStoreDetailBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class AchiStoreSearchActivity extends BaseActivity implements HttpListener<String> {

    private ImageView titleLeftIv;
    private ImageView searchIv;
    private EditText searchEt;
    private TextView searchTv;
    private TextView titleTv;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    private StoreDetailAdapter adapter;
    private ImageView emptyIv;

    private List<AchiStoreDetailBean> dataList = new ArrayList<>();
    private int pageNo = 1;
    private String statDate;
    private int superiorId;

    @Override
    public void initData() {
        // Both values come from the opening screen. If superiorId is absent it defaults to 0, and
        // statDate is null when no month is passed.
        statDate = getIntent().getStringExtra("statDate");
        superiorId = getIntent().getIntExtra("superiorId",0);
    }

    @Override
    public void initListeners() {
        titleLeftIv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText("搜索");
        titleLeftIv = findViewById(R.id.title_left_iv);
        searchIv = findViewById(R.id.title_search_iv);
        // The two search controls get their click listener here, and the back icon gets its
        // listener in initListeners. All three land in onClick.
        searchIv.setOnClickListener(this);
        searchEt = findViewById(R.id.title_search_et);
        searchTv = findViewById(R.id.title_right_tv);
        searchTv.setOnClickListener(this);

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key goes through searchTv.performClick(), so it passes the
                // same empty-name check as a tap. Returning true consumes the action; any other
                // action is left to the default handling.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    searchTv.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_search_iv:
            case R.id.title_right_tv:
                // An empty field stops the search with a prompt to enter a store name. No request
                // is sent and the current rows stay.
                if (TextUtils.isEmpty(searchEt.getText().toString())) {
                    ToastUtil.showToast(AchiStoreSearchActivity.this, "请输入云店名称");
                    return;
                }
                hideSoftKeyboard(AchiStoreSearchActivity.this);
                // A new search starts at page 1 with an empty list. onSucceed then only appends,
                // so old results never mix with the new keyword's rows.
                pageNo = 1;
                dataList.clear();
                adapter.notifyDataSetChanged();
                requestData();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.achi_store_search_activity);
        super.onCreate(savedInstanceState);

        // No request is made here; the list stays empty until the first search.
        initRecyclerView();
    }

    private void initRecyclerView() {
        emptyIv = findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);
        listView = (RecyclerView) findViewById(R.id.listView_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        adapter = new StoreDetailAdapter(this, dataList);
        listView.setAdapter(adapter);

        // Pull-to-refresh restarts at page 1 and, being in the Refreshing state, replaces the rows
        // when the reply arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                requestData();
            }
        });

        // Load-more raises pageNo first. An empty or failed page lowers it again in the callbacks.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo++;
                requestData();
            }
        });

        adapter.setOnItemClickListener(new StoreDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    private void requestData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("statDate", statDate);
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", 10);
        jsonObject.put("superiorId", superiorId);
        // The keyword is read from the field at each call. Refresh and load-more therefore send
        // whatever text the field holds at that moment.
        jsonObject.put("keyword", searchEt.getText().toString());
        RemoteCallUtil.postJsonNoView(this, ApiUrls.lowerStoreResultsListUrl, 1, jsonObject.toJSONString(), this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            // An unparsable reply returns here without touching the list or stopping the
            // indicators.
            AchiStoreBean bean = JsonUtil.parseObject(response.get(), AchiStoreBean.class);
            if (bean == null) {
                return;
            }
            List<AchiStoreDetailBean> tempList = bean.getList();
            // An empty page picks its message by refresh state. Refreshing shows "no data".
            // Loading shows "no more data" and lowers pageNo so the page is asked for again. A
            // search with no results shows "no data" on page 1.
            if (tempList.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(AchiStoreSearchActivity.this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(AchiStoreSearchActivity.this, "没有更多数据");
                } else {
                    if (pageNo == 1) {
                        ToastUtil.showToast(AchiStoreSearchActivity.this, "暂无数据");
                    }
                }
            }

            // Only a pull-refresh of page 1 replaces the rows. The search button has already
            // cleared them, and load-more appends.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                dataList.clear();
            }
            dataList.addAll(tempList);
            adapter.notifyDataSetChanged();
            // The empty image reflects the whole list. A search with no results shows it, and an
            // empty extra page does not hide earlier rows.
            if (dataList.size() == 0) {
                emptyIv.setVisibility(View.VISIBLE);
            } else {
                emptyIv.setVisibility(View.GONE);
            }
            // 每次请求完毕后都要执行
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // On failure the indicators are stopped, and a failed load-more steps pageNo back.
        if (1 == what) {
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String errorType, int what) {

    }
}
