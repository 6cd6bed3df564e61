/*
 * Lets the user pick one after-sale process from a fixed local list and returns it to the caller;
 * no network request is made. onCreate copies AfterSaleStatus.processTemplates into allList, then
 * into shownList, before the adapter is built over shownList. Search filters allList into
 * shownList by matching a substring of status or title, and pull-to-refresh clears the keyword and
 * restores the full list. selectedIndex points into shownList, so filtering and refresh both reset
 * it to -1. submit returns that shownList item as the ProcessBean extra with RESULT_OK.
 */
package com.hj.app.galdaro.module.aftersale.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.adapter.ProcessSelectAdapter;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.aftersale.status.AfterSaleStatus;

/**
 * 流程列表
 *
 */
public class ProcessListActivity extends BaseActivity{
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
    private ProcessSelectAdapter processAdapter;
    /**确定按钮*/
    private Button sure_btn;

    /**展示列表*/
    private List<ProcessBean> shownList = new ArrayList<ProcessBean>();
    /**数据列表*/
    private List<ProcessBean> allList = new ArrayList<ProcessBean>();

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
                // The keyboard's search key hides the keyboard and runs filterList through the
                // search text's click handler; returning true consumes the action.
                if(EditorInfo.IME_ACTION_SEARCH == actionId){
                    hideSoftKeyboard(ProcessListActivity.this);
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
        title_tv.setText("选择流程");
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
                filterList();
                break;

            case R.id.sure_btn:
                submit();
                break;
        }
    }

    /**筛选列表*/
    private void filterList(){
        // An empty key shows everything. Otherwise an item is kept when its status or title
        // contains the key as a case-sensitive substring, so "ab" keeps the title "xabc" but not
        // "xAbc".
        String key = title_search_et.getText().toString().trim();
        if(TextUtils.isEmpty(key)){
            shownList.clear();
            shownList.addAll(allList);
        }else{
            shownList.clear();
            for(ProcessBean processBean:allList){
                if(processBean.getStatus().contains(key) || processBean.getTitle().contains(key)){
                    shownList.add(processBean);
                }
            }
        }
        // Filtering shifts positions, so the old selection is dropped. With five items and matches
        // at 1 and 3, shownList position 1 is allList item 3.
        selectedIndex = -1;
        processAdapter.setSelectedIndex(selectedIndex);
        processAdapter.notifyDataSetChanged();
    }

    /**提交*/
    private void submit(){
        if(-1 == selectedIndex){
            ToastUtil.showToast(this,"请选择流程");
            return;
        }else if(selectedIndex >= shownList.size()){
            ToastUtil.showToast(this,"数据异常,请退出重选");
            return;
        }
        Intent intent = new Intent();
        // The result is keyed ProcessBean, so the caller must read it under that same key.
        intent.putExtra("ProcessBean",shownList.get(selectedIndex));
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.store_list_activity);
        super.onCreate(savedInstanceState);
        // allList has to be filled and copied into shownList before setupListViews creates the
        // adapter over shownList.
        loadProcessData();//加载数据
        shownList.addAll(allList);
        setupListViews();
    }

    /**加载流程数据*/
    private void loadProcessData(){
        allList.clear();
        // The list is cleared first, so a repeated call does not add the templates twice.
        allList.addAll(AfterSaleStatus.processTemplates);
    }

    /**设置列表*/
    private void setupListViews(){
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        // Load-more is turned off because the whole list is already held locally.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        processAdapter = new ProcessSelectAdapter(this,shownList,selectedIndex);
        recyclerView.setAdapter(processAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh runs synchronously: it resets the keyword, the list and the selection,
                // then ends the indicator at once.
                title_search_et.setText("");
                shownList.clear();
                shownList.addAll(allList);
                selectedIndex = -1;
                processAdapter.setSelectedIndex(selectedIndex);
                processAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }
        });
        processAdapter.setOnItemClickListener(new ProcessSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                processAdapter.setSelectedIndex(selectedIndex);
                processAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * These overrides are left empty because this screen sends no requests.
     */
    @Override
    public void onError(String errorMsg, int errorType) {

    }

    @Override
    public void onSuccess() {

    }
}
