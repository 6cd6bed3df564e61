/*
 * Lets the user pick one person from a paged, searchable list fetched from the server and returns
 * the choice to the caller as an activity result. The caller's userType extra and the search box
 * text go into every request. Refresh and search reset the page, the list and the selection before
 * requesting again, while load-more appends. A selected index follows the tapped row, and
 * confirming returns that UserBean with RESULT_OK.
 */
package com.hj.app.galdaro.module.aftersale.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.aftersale.adapter.UserSelectAdapter;
import com.hj.app.galdaro.module.aftersale.bean.UserBean;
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

public class UserListActivity extends BaseActivity implements HttpListener<String> {

    private ImageView leftIcon;
    private TextView titleText, rightText;
    private EditText searchEdit;
    private Button sureButton;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView emptyIcon;
    private UserSelectAdapter adapter;

    /**
     * Zero-based page index; load-more increments it before requesting, and the callbacks step it
     * back when that load fails or returns nothing.
     */
    private int pageNo = 0;
    private int userType = 1;
    /**
     * Index into users of the tapped row, or -1 for none; it is passed to the adapter through
     * setSelectedIndex after every change.
     */
    private int selectedPosition = -1;
    private List<UserBean> users = new ArrayList<>();



    private void initList() {
        emptyIcon = (ImageView) findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);
        recyclerView = (RecyclerView) findViewById(R.id.listView_rv);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UserSelectAdapter(this, users,selectedPosition);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Emptying the search box makes the refresh fetch the unfiltered list, since
                // requestList sends the box's text as the keyword.
                searchEdit.setText("");
                pageNo = 0;
                users.clear();
                selectedPosition = -1;
                adapter.setSelectedIndex(selectedPosition);
                adapter.notifyDataSetChanged();
                requestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The selection is kept here because new rows are appended after the existing
                // ones, so the index still points at the same person.
                pageNo++;
                requestList();
            }
        });
        adapter.setOnItemClickListener(new UserSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                adapter.setSelectedIndex(selectedPosition);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void requestList() {
        JSONObject json =new JSONObject();
        json.put("type", userType);
        // The keyword is trimmed, so a box holding only spaces sends an empty keyword.
        json.put("keyword", searchEdit.getText().toString().trim());
        json.put("pageNo", pageNo);
        json.put("pageSize",10);
        RemoteCallUtil.postJsonNoView(this, ApiUrls.afterSalesUserListUrl, 1, json.toJSONString(), this);
    }

    private void submit() {
        if(selectedPosition == -1){
            ToastUtil.showToast(UserListActivity.this,"请选择人员");
            return;
        }
        // This second guard keeps users.get from throwing IndexOutOfBoundsException when the
        // stored index no longer fits the list.
        if(selectedPosition>=users.size()){
            ToastUtil.showToast(UserListActivity.this,"数据异常,请退出重选");
            return;
        }
        // The caller reads the chosen person from the "UserBean" extra of this RESULT_OK result.
        Intent intent=new Intent();
        intent.putExtra("UserBean", users.get(selectedPosition) );
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Defaults to 1 when the caller sets no userType; the value is sent as "type" in each
        // request.
        userType = intent.getIntExtra("userType",1);
    }

    @Override
    public void initListeners() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, by running the search button's
                // click path and returning true to consume it; other actions return false so
                // default handling runs.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    // 先隐藏键盘
                    hideSoftKeyboard(UserListActivity.this);
                    rightText.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText("选择人员");
        searchEdit = (EditText) findViewById(R.id.title_search_et);
        leftIcon = (ImageView) findViewById(R.id.title_left_iv);
        rightText = (TextView) findViewById(R.id.title_right_tv);
        sureButton = (Button) findViewById(R.id.sure_btn);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            // A search starts over from page 0 with the current keyword and drops the selection,
            // because the old index would point into a list that is about to be replaced.
            case R.id.title_right_tv:
                pageNo = 0;
                users.clear();
                selectedPosition = -1;
                adapter.setSelectedIndex(-1);
                adapter.notifyDataSetChanged();
                requestList();
                break;
            case R.id.sure_btn:
                submit();
                break;

        }

    }

    @Override
    public void onSuccess() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initList and requestList come after it,
        // because they need the layout's views and requestList reads searchEdit, which only
        // initViews assigns.
        setContentView(R.layout.store_list_activity);
        super.onCreate(savedInstanceState);
        initList();
        requestList();
    }

    @Override
    public void onError(String serverData, int type) {

    }

    @Override
    public void onFailed(int what, Response<String> response) {
        if(1 == what) {
            // A failed load-more undoes its increment, e.g. 1 becomes 2, the request fails and
            // pageNo is 1 again, so the next attempt asks for page 2 once more.
            if (RefreshState.Loading == refreshLayout.getState()) pageNo--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if(1 == what) {
            List<UserBean> result = JsonUtil.parseList(response.get(), UserBean.class);
            // During load-more an empty page undoes the increment and shows the no-more toast; a
            // pull refresh or a page-0 load shows the no-data toast instead.
            if (result.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(UserListActivity.this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(UserListActivity.this, "没有更多数据");
                } else if (pageNo == 0) {
                    ToastUtil.showToast(UserListActivity.this, "暂无数据");
                }
            }
            // The refresh and search handlers already cleared the list before requesting; this
            // clear applies only to a pull refresh at page 0.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 0) {
                users.clear();
            }
            users.addAll(result);
            adapter.notifyDataSetChanged();
            // The icon follows the whole list, so it stays hidden when only an appended page is
            // empty.
            if (users.size() == 0) {
                emptyIcon.setVisibility(View.VISIBLE);
            } else {
                emptyIcon.setVisibility(View.GONE);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

}
