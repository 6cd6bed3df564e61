/*
 * Lets the user search entries by keyword and shows them in a list with pull-to-refresh and
 * load-more. A search click runs the same path as the keyboard's search key, which is routed
 * through that click: it checks the keyword, resets to page 1, clears the list and posts the first
 * request. Refresh and load-more reuse that request with pageNo set to 1 or increased. Replies
 * come back through the HttpListener callbacks under request code 1. There each page is added to
 * the shared details list that the adapter shows, and pageNo is stepped back when a load-more
 * fails or returns nothing.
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
import com.hj.app.galdaro.module.csdata.adapter.CSStoreListAdapter;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreDetailBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class InviteCSCountCSSearchActivity extends BaseActivity implements HttpListener<String> {

    private ImageView backIv;
    private TextView titleTv;
    private ImageView searchIv;
    private EditText searchEt;
    private TextView rightTv;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyIv;
    private CSStoreListAdapter adapter;
    /**
     * Page to request next. It starts at 1 and is reset to 1 on each new search or refresh. It
     * drops by one when a load-more page fails or comes back empty, so a later load-more asks for
     * that same page again.
     */
    private int pageNo = 1;


    /**
     * Backing list handed to the adapter. It is only changed in place, by clear and addAll, each
     * followed by notifyDataSetChanged, so the adapter keeps reading this same list object.
     */
    private List<CSCountStoreDetailBean> details = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made from there already
        // find it; initRecyclerView also looks up views and runs after.
        setContentView(R.layout.achi_store_search_activity);
        super.onCreate(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        emptyIv = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        recyclerView = findViewById(R.id.listView_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CSStoreListAdapter(this, details);
        recyclerView.setAdapter(adapter);

        // Pulling down restarts at page 1 with the current keyword. The old rows stay until
        // onSucceed sees the Refreshing state with pageNo 1 and clears them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                requestInviteList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request: with pageNo 2 the request asks for
                // page 3, and if that reply is empty or fails, pageNo drops back to 2.
                pageNo++;
                requestInviteList();
            }
        });

        //设置item点击事件
        adapter.setOnItemClickListener(new CSStoreListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

    }

    /**
     * Builds the body from pageNo, a fixed page size of 10 and the raw text of searchEt, then
     * posts it with request code 1, which onSucceed and onFailed check before acting. searchEt
     * must already have been found in initViews.
     */
    private void requestInviteList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", 10);
        jsonObject.put("keyword", searchEt.getText().toString());

        String url = ApiUrls.cloudStoreInviteListUrl;


        RemoteCallUtil.postJsonNoView(this, url, 1, jsonObject.toJSONString(), this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText("搜索");

        backIv = findViewById(R.id.title_left_iv);

        searchIv = findViewById(R.id.title_search_iv);
        searchIv.setOnClickListener(this);
        searchEt = findViewById(R.id.title_search_et);
        rightTv = findViewById(R.id.title_right_tv);
        rightTv.setOnClickListener(this);

        // The IME search key becomes a click on rightTv, so it goes through the same empty-keyword
        // check and reset in onClick; returning true marks the key as handled.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 判断是否是搜索键
                if(EditorInfo.IME_ACTION_SEARCH == actionId) {
                    // 触发搜索操作
                    rightTv.performClick();
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_search_iv:
            case R.id.title_right_tv:
                // An empty keyword only shows a toast and sends nothing, leaving the list and
                // pageNo as they were.
                if (TextUtils.isEmpty(searchEt.getText().toString())){
                    ToastUtil.showToast(this, "请输入云店名称");
                    return;
                }
                hideSoftKeyboard(this);
                pageNo = 1;
                // The list is cleared here because this request is not a pull refresh, so
                // onSucceed will not clear it; otherwise the new results would be added after the
                // previous search's rows.
                details.clear();
                adapter.notifyDataSetChanged();
                requestInviteList();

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
            // Only a failed load-more steps pageNo back, undoing the increment made in onLoadMore;
            // both finish calls then stop whichever indicator is running.
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo--;
            }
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
            // If parsing gives null, the method returns here, before the list or the refresh
            // indicators are touched.
            CSCountStoreBean countStoreBean = JsonUtil.parseObject(response.get(), CSCountStoreBean.class);
            if (countStoreBean == null) {
                return;
            }

            List<CSCountStoreDetailBean> tempDetails = countStoreBean.getList();
            // An empty page is reported by the state that asked for it. A pull refresh shows a
            // no-data toast. A load-more steps pageNo back, for example 3 to 2, and says there is
            // no more. A plain search request warns only when it asked for page 1.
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
                details.clear();
            }

            // 合并List
            details.addAll(tempDetails);
            // 更新adapter
            adapter.notifyDataSetChanged();

            // The empty image follows the size of the whole list, not this page, so an empty
            // load-more keeps earlier rows visible.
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
