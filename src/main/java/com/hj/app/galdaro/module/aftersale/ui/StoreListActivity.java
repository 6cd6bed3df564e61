/*
 * Lets the user pick one store from a paged, searchable server list and returns it to the caller.
 * requestStoreList posts the keyword, pageNo and a page size of 10 with request code 1. onSucceed
 * appends each page to storeList, toggles the empty image and stops the refresh or load-more
 * indicator. Searching and pulling to refresh restart at page 0 with an empty list and no
 * selection. Load-more increments pageNo and undoes the step on an empty page or a failure. submit
 * returns the store at selectedIndex under the StoreDetailBean extra with RESULT_OK.
 */
package com.hj.app.galdaro.module.aftersale.ui;

import android.app.Activity;
import app.common.ApiUrls;
import android.content.Intent;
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
import com.hj.app.galdaro.module.aftersale.adapter.StoreSelectAdapter;
import com.hj.app.galdaro.module.aftersale.bean.StoreDetailBean;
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

/**
 * 门店列表
 *
 */
public class StoreListActivity extends BaseActivity implements HttpListener<String>{
    /**标题*/
    private TextView title_tv;
    /**搜索框*/
    private EditText title_search_et;
    /**返回键*/
    private ImageView title_left_iv;
    /**搜索*/
    private TextView title_right_tv;
    /**刷新加载控件*/
    private SmartRefreshLayout refreshLayout;
    /**列表*/
    private RecyclerView recyclerView;
    /**适配器*/
    private StoreSelectAdapter storeAdapter;
    /**空视图*/
    private ImageView empty_iv;
    /**确定按钮*/
    private Button sure_btn;

    /**当前页*/
    private int pageNo = 0;
    /**门店列表*/
    private List<StoreDetailBean> storeList = new ArrayList<StoreDetailBean>();

    /**选中下标*/
    private int selectedIndex = -1;

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        title_left_iv.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
        title_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing search on the keyboard hides it and triggers the search text's click,
                // so both entry points share one path; true marks the action as handled.
                if(EditorInfo.IME_ACTION_SEARCH == actionId){
                    hideSoftKeyboard(StoreListActivity.this);
                    title_right_tv.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initViews() {
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText("选择门店");
        title_search_et = findViewById(R.id.title_search_et);
        title_left_iv = findViewById(R.id.title_left_iv);
        title_right_tv = findViewById(R.id.title_right_tv);
        sure_btn = findViewById(R.id.sure_btn);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_left_iv:
                finish();
                break;

            case R.id.title_right_tv: //搜索
                // The search restarts paging from 0 and drops the selection, since a kept position
                // would index into the cleared list.
                pageNo = 0;
                storeList.clear();
                selectedIndex = -1;
                storeAdapter.setSelectedIndex(selectedIndex);
                storeAdapter.notifyDataSetChanged();
                requestStoreList();
                break;

            case R.id.sure_btn:
                submit();
                break;
        }
    }

    /**提交*/
    private void submit(){
        // -1 means no store is chosen; an index at or past the list size is refused instead of
        // being read.
        if(-1 == selectedIndex){
            ToastUtil.showToast(this,"请选择门店");
            return;
        }else if(selectedIndex >= storeList.size()){
            ToastUtil.showToast(this,"数据异常,请退出重选");
            return;
        }
        Intent intent = new Intent();
        // The caller must read the result under the key StoreDetailBean.
        intent.putExtra("StoreDetailBean",storeList.get(selectedIndex));
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.store_list_activity);
        super.onCreate(savedInstanceState);
        // Views and listeners are set up before the first request, because its reply touches
        // refreshLayout, storeAdapter and empty_iv.
        setupListViews();
        requestStoreList();
    }

    /**设置列表*/
    private void setupListViews(){
        empty_iv = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        recyclerView = findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        storeAdapter = new StoreSelectAdapter(this,storeList,selectedIndex);
        recyclerView.setAdapter(storeAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the keyword makes a pull-to-refresh reload the full first page, not the
                // last search.
                title_search_et.setText("");
                pageNo = 0;
                storeList.clear();
                selectedIndex = -1;
                storeAdapter.setSelectedIndex(selectedIndex);
                storeAdapter.notifyDataSetChanged();
                requestStoreList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Each load-more asks for one page past the last; after page 0 this sends pageNo
                // 1.
                pageNo++;
                requestStoreList();
            }
        });
        storeAdapter.setOnItemClickListener(new StoreSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                storeAdapter.setSelectedIndex(selectedIndex);
                storeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**请求门店列表*/
    private void requestStoreList(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keyword",title_search_et.getText().toString().trim());
        // Pages count from 0, with 10 stores per page.
        jsonObject.put("pageNo",pageNo);
        jsonObject.put("pageSize",10);
        RemoteCallUtil.postJsonNoView(this, ApiUrls.storeListUrl,1,jsonObject.toJSONString(), this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if(1 == what){
            List<StoreDetailBean> dataList = JsonUtil.parseList(response.get(),StoreDetailBean.class);
            // An empty reply while loading more rolls pageNo back, so 2 returns to 1 and the next
            // attempt requests page 2 again. While refreshing, or on the first load at page 0, it
            // reports that there is no data.
            if(0 == dataList.size()) {
                if(RefreshState.Refreshing == refreshLayout.getState()){
                    ToastUtil.showToast(this,"暂无数据");
                }else if(RefreshState.Loading == refreshLayout.getState()){
                    pageNo--;
                    ToastUtil.showToast(this,"没有更多数据");
                }else{
                    if(0 == pageNo)
                        ToastUtil.showToast(this,"暂无数据");
                }
            }
            // At page 0 during a refresh the list is emptied once more, so the reply replaces the
            // rows instead of adding to them.
            if(RefreshState.Refreshing == refreshLayout.getState()){
                if(0 == pageNo)
                    storeList.clear();
            }
            storeList.addAll(dataList);
            storeAdapter.notifyDataSetChanged();
            // The empty image is judged on the whole list, so a blank later page keeps the loaded
            // stores visible.
            if(0 == storeList.size()){
                empty_iv.setVisibility(View.VISIBLE);
            }else{
                empty_iv.setVisibility(View.GONE);
            }
            // Calling both finish methods ends whichever of the two indicators is active.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // On failure the list stays; a failed load-more steps pageNo back.
        if(1 == what){
            if (RefreshState.Loading == refreshLayout.getState()) pageNo--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String errorMsg, int errorType) {

    }
}
