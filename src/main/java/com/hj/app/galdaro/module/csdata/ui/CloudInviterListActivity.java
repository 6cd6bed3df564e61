/*
 * Shows a paged, keyword-searchable list of cloud stores whose superior is the logged-in user, and
 * returns the tapped one to the caller. loadList posts the current pageNo, a page size of 10, the
 * user id and the search text. onSucceed merges each reply into cloudList, which the adapter
 * displays, and puts a "无" placeholder at the top. Refresh, load-more and search each reset or
 * advance the shared pageNo before calling loadList, and the reply handlers step it back when a
 * load-more brings nothing. A tap ends the activity with RESULT_OK and the chosen bean in the
 * result intent.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.app.Activity;
import app.common.ApiUrls;
import android.content.Intent;
import android.os.Bundle;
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
import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.adapter.CloudInviterAdapter;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreDetailBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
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

/**
 * 说明：选择下属云店
 */
public class CloudInviterListActivity extends BaseFragmentActivity implements HttpListener, View.OnClickListener {
    private TextView titleText;
    private ImageView titleLeftIcon;
    private ImageView searchIcon;
    private EditText searchEdit;
    private TextView rightText;

    /**
     * This is the page to request next. It starts at 1, is moved by refresh, load-more and search
     * before each loadList, and is stepped back when a load-more returns no rows or fails.
     */
    private int pageNo = 1;

    private SmartRefreshLayout refreshLayout;
    private ImageView emptyIcon;
    private RecyclerView listView;
    private CloudInviterAdapter adapter;

    /**
     * The list is handed to the adapter and only mutated in place here, with each change followed
     * by notifyDataSetChanged.
     */
    private List<CSCountStoreDetailBean> cloudList = new ArrayList<>();

    private void initView() {
        titleLeftIcon = findViewById(R.id.title_left_iv);
        titleLeftIcon.setOnClickListener(this);
        titleText = findViewById(R.id.title_tv);
        titleText.setText("选择下属云店");

        searchIcon = findViewById(R.id.title_search_iv);
        searchIcon.setOnClickListener(this);
        searchEdit = findViewById(R.id.title_search_et);
        rightText = findViewById(R.id.title_right_tv);
        rightText.setOnClickListener(this);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard's search action reuses the right title button's click path, so
                // keyboard and button searches share the empty-keyword check.
                if (EditorInfo.IME_ACTION_SEARCH == i) {
                    rightText.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    private void setupList() {
        emptyIcon = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        listView = findViewById(R.id.listView_rv);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);

        adapter = new CloudInviterAdapter(this, cloudList);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ++pageNo;
                loadList();
            }
        });

        adapter.setOnItemClickListener(new CloudInviterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes cloudList including the placeholder at index 0, so tapping
                // the top row returns the "无" entry with id 0 and an empty phone.
                CSCountStoreDetailBean bean = cloudList.get(position);

                Intent intent = new Intent();
                // The chosen bean goes back under the key "CSCountStoreDetailBean" together with
                // RESULT_OK.
                intent.putExtra("CSCountStoreDetailBean", bean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadList() {
        int userId = MyApplication.getInstance().getUserInfo().getId();

        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("pageNo", pageNo);
        jsonRequest.put("pageSize", 10);
        // superiorId limits the query to stores under the current user. The keyword is sent even
        // when empty, as it is on the first load.
        jsonRequest.put("superiorId", userId);
        jsonRequest.put("keyword", searchEdit.getText().toString());

        // Request code 1 is what onSucceed and onFailed test to recognise this reply.
        RemoteCallUtil.postJsonNoView(this, ApiUrls.cloudStoreListUrl, 1, jsonRequest.toJSONString(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_inviter_list_activity);

        initView();
        setupList();

        loadList();
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (1 == what) {
            String result = (String) response.get();

            CSCountStoreBean bean = JsonUtil.parseObject(result, CSCountStoreBean.class);
            if(bean == null) {
                return;
            }
            List<CSCountStoreDetailBean> list = bean.getList();
            // An empty page is reported by whichever gesture is running. A refresh, or the idle
            // first load on page 1, toasts no data. A load-more steps pageNo back so the next pull
            // asks for the same page again; for example, an empty page 3 resets pageNo to 2.
            if (list.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(CloudInviterListActivity.this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    --pageNo;
                    ToastUtil.showToast(CloudInviterListActivity.this, "没有更多数据");
                } else if (pageNo == 1){
                    ToastUtil.showToast(CloudInviterListActivity.this, "暂无数据");
                }
            }

            // Old rows are dropped here only for a pull-to-refresh of page 1. Search clears the
            // list itself before loading, and load-more appends.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                cloudList.clear();
            }

            //“无”选项只在列表开头添加一次
            boolean isFirstPage = cloudList.isEmpty();

            // Emptiness was sampled before these rows were added. A first load of 10 items gives
            // 11 entries with the placeholder at index 0, and a later page of 10 gives 21 with no
            // second placeholder.
            cloudList.addAll(list);

            // The placeholder is added even when the reply is empty, so after this block cloudList
            // holds at least that one entry.
            if (isFirstPage) {
                CSCountStoreDetailBean detailBean = new CSCountStoreDetailBean();
                detailBean.setId(0);
                detailBean.setName("无");
                detailBean.setPhone("");
                cloudList.add(0, detailBean);
            }

            adapter.notifyDataSetChanged();

            if (cloudList.size() == 0) {
                emptyIcon.setVisibility(View.VISIBLE);
            } else {
                emptyIcon.setVisibility(View.GONE);
            }
            // Both finish calls run whatever the gesture, closing whichever indicator is active.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        if (1 == what) {
            // A failed load-more rewinds pageNo so a retry requests the same page. A failed
            // refresh keeps page 1 and the rows already shown.
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv:
            case R.id.title_search_iv:
                // An empty keyword blocks the search and leaves the list and page as they were.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    ToastUtil.showToast(this, "请输入关键字进行搜索");
                } else {
                    hideSoftKeyboard(this);

                    // Search restarts at page 1 with an empty list, so the reply inserts a fresh
                    // placeholder above the matches.
                    pageNo = 1;
                    cloudList.clear();
                    adapter.notifyDataSetChanged();

                    loadList();
                }
                break;
        }
    }
}
