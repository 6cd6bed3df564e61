/*
 * Searches registration applications by keyword and shows them in a paged list with
 * pull-to-refresh and load-more. Every fetch goes through requestList, which posts the page
 * number, a fixed page size of 10 and the typed keyword under request id 1. onSucceed and onFailed
 * then merge the page into dataList and close the refresh indicators. pageNo is shared state:
 * refresh, new searches and the refresh event set it to 1, and load-more increments it before
 * requesting. Empty, failed or keyword-less load-more rounds decrement it again. Tapping a row
 * opens the detail screen, depending on the row's status.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.content.Intent;
import app.common.ApiUrls;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.adapter.ApproveRegisterAdapter;
import com.hj.app.galdaro.module.csdata.bean.ApproveRegisterListBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.common.EventType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveRegisterSearchListActivity extends BaseActivity implements HttpListener {

    private ImageView titleLeftIcon;
    private TextView titleText;
    private ImageView titleSearchIcon;
    private EditText titleSearchEdit;
    private TextView titleRightText;

    private ImageView emptyImage;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Next page to request, starting at 1. The rollbacks in requestList, onSucceed and onFailed
     * keep it pointing at the last page actually shown.
     */
    private int pageNo = 1;

    private ApproveRegisterAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so each change here is followed by
     * notifyDataSetChanged.
     */
    private List<ApproveRegisterListBean> dataList = new ArrayList<>();

    @Override
    public void initViews() {
        titleLeftIcon = findViewById(R.id.title_left_iv);
        titleLeftIcon.setOnClickListener(this);
        titleText = findViewById(R.id.title_tv);
        titleText.setText("搜索云店注册申请表");

        titleSearchIcon = findViewById(R.id.title_search_iv);
        titleSearchIcon.setOnClickListener(this);
        titleSearchEdit = findViewById(R.id.title_search_et);
        titleRightText = findViewById(R.id.title_right_tv);
        titleRightText.setOnClickListener(this);
        // When the editor reports action id 3, the search is routed through the right-hand text's
        // click, so it gets the same empty-keyword check and list reset. Returning true consumes
        // the action; any other action falls through to default handling.
        titleSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(3 == actionId){
                    titleRightText.performClick();

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
    }

    private void initListView(){
        emptyImage = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        recyclerView = findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ApproveRegisterAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh asks for the first page again. onSucceed replaces the old rows only when
        // it sees the Refreshing state together with pageNo 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                requestList();
            }
        });
        // Load-more advances pageNo before requesting. If the page comes back empty or fails, it
        // is decremented again. E.g. with pages 1 and 2 shown, load-more asks for 3; an empty
        // reply sets pageNo back to 2, so the next load-more asks for 3 again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo++;
                requestList();
            }
        });
        adapter.setOnItemClickListener(new ApproveRegisterAdapter.OnApproveItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ApproveRegisterListBean item = dataList.get(position);
                // A row tap opens the detail screen only for status 1. Status 0 rows open it only
                // through the approve button below, and any other status does nothing on either
                // tap.
                if(1 == item.getStatus()){
                    Intent intent = new Intent(ApproveRegisterSearchListActivity.this,
                            ApproveRegisterDetailActivity.class);
                    intent.putExtra("ApproveRegisterListBean", item);
                    startActivity(intent);
                }
            }

            @Override
            public void onApproveClick(View view, int position) {
                ApproveRegisterListBean item = dataList.get(position);
                if(item.getStatus() == 0){
                    Intent intent = new Intent(ApproveRegisterSearchListActivity.this,
                            ApproveRegisterDetailActivity.class);
                    intent.putExtra("ApproveRegisterListBean", item);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initListView must run after setContentView, since it looks up views in this layout.
        setContentView(R.layout.cloud_inviter_list_activity);
        super.onCreate(savedInstanceState);
        initListView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_search_iv:
            case R.id.title_right_tv:
                // A new search resets to page 1 and empties the list before requesting. onSucceed,
                // which sees no Refreshing state here, then just appends the first page to the
                // empty list.
                if(TextUtils.isEmpty(titleSearchEdit.getText().toString())){
                    ToastUtil.showToast(this, "请输入关键字进行搜索");
                    return;
                }
                hideSoftKeyboard(this);
                pageNo = 1;
                dataList.clear();
                adapter.notifyDataSetChanged();
                requestList();
                break;
        }
    }

    private void requestList() {
        // This check also covers refresh, load-more and event-triggered reloads. Without a keyword
        // nothing is sent, a pending load-more's increment is undone, and both indicators are
        // stopped so the layout does not keep spinning.
        if(TextUtils.isEmpty(titleSearchEdit.getText().toString())){
            ToastUtil.showToast(this, "请输入关键字进行搜索");
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", 10);
        jsonObject.put("keyword", titleSearchEdit.getText().toString());
        RemoteCallUtil.postJsonNoView(this, ApiUrls.registerApplyListUrl, 1,
                jsonObject.toJSONString(), this);
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (1 == what) {
            List<ApproveRegisterListBean> approveList = JsonUtil.parseList((String) response.get(),
                    ApproveRegisterListBean.class);
            // The toast depends on how the request started. An empty refresh or first page means
            // no data; an empty load-more undoes its increment and reports the end of the list.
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
            // Old rows are replaced only on a pull-to-refresh of page 1; in every other case the
            // page is appended to what is shown.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                dataList.clear();
            }
            dataList.addAll(approveList);
            adapter.notifyDataSetChanged();
            // The placeholder tracks the whole list, not this page. An empty load-more therefore
            // keeps the rows already loaded visible.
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
    public void onFailed(int what, Response response) {
        if (1 == what) {
            // On failure the indicators are stopped, and pageNo is rolled back after a failed
            // load-more.
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String errorMsg, int requestId) {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType event) {
        Log.d("ApproveRegisterList", "onEventMainThread:" + event.name());
        switch (event) {
            // An outside refresh event restarts from page 1 with the current keyword. If the box
            // is empty, requestList only shows the prompt and leaves the list cleared.
            case CS_APPROVE_REGISTER_REFRESH:
                dataList.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                requestList();
                break;
        }
    }
}
