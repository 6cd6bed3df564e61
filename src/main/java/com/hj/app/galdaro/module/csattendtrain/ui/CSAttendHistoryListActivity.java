/*
 * Shows the user's training attendance records as a paged list with pull-to-refresh and load-more.
 * Every page request goes out with request code 1 and comes back through this activity's
 * HttpListener callbacks. The callbacks read the refresh layout's state to decide whether to
 * clear, append or step pageIndex back. The pull, load-more and event paths share pageIndex and
 * the items list, and the adapter reads that same list.
 */
package com.hj.app.galdaro.module.csattendtrain.ui;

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
import com.hj.app.galdaro.module.csattendtrain.adapter.CSAttendHistoryAdapter;
import com.hj.app.galdaro.module.cstrain.bean.CSTrainListBean;
import com.hj.app.galdaro.module.cstrain.ui.CSTrainCreateActivity;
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

import app.common.EventType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CSAttendHistoryListActivity extends BaseActivity implements HttpListener<String> {
    private ImageView backIcon;
    private TextView titleView;
    private Button addButton;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyIcon;
    private CSAttendHistoryAdapter adapter;
    /**
     * 1-based page number. It is reset to 1 on refresh, raised before a load-more, and lowered
     * again when a load-more fails or comes back empty.
     */
    private int pageIndex = 1;
    /**
     * The adapter holds this exact list object, so it is only cleared or appended to and is never
     * reassigned.
     */
    private List<CSTrainListBean> items = new ArrayList<>();

    private void setupViews(){
        emptyIcon = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        recyclerView = findViewById(R.id.listView_rv);
        LinearLayoutManager listLayout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(listLayout);
        adapter = new CSAttendHistoryAdapter(this,items);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                requestHistory();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so the call asks for the next page. After page 1 has
                // loaded, the first load-more requests pageNo 2.
                pageIndex++;
                requestHistory();
            }
        });
        adapter.setOnItemClickListener(new CSAttendHistoryAdapter.HistoryItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    private void requestHistory(){
        JSONObject params = new JSONObject();
        // type 2 picks attendance history. The list screen calls the same URL with type 1.
        params.put("type",2);
        params.put("pageNo",pageIndex);
        params.put("pageSize",10);
        // Request code 1 is the value onSucceed and onFailed check for.
        RemoteCallUtil.postJsonNoView(this, ApiUrls.trainJoinListUrl,1,params.toJSONString(),this);
    }

    @Override
    public void initListeners() {
        // Relies on initViews having already assigned backIcon, or this would throw.
        backIcon.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.title_tv);
        titleView.setText("参加记录");
        backIcon = findViewById(R.id.title_left_iv);
        addButton = findViewById(R.id.add_btn);
        // The button is hidden and no listener is set on it here, so the add_btn case in onClick
        // is not reached from this screen.
        addButton.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_iv:
                this.finish();
                break;
            case R.id.add_btn:
                startActivity(new Intent(this, CSTrainCreateActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so its views can be found if the base class
        // looks them up during its own onCreate.
        setContentView(R.layout.cs_train_list_activity);
        super.onCreate(savedInstanceState);
        setupViews();
        // This first load does not go through the refresh layout, so its state is neither
        // Refreshing nor Loading, and onSucceed handles it in the final else branch.
        requestHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventType eventType) {
        Log.d(TAG,"onEventMainThread:"+eventType.name());
        switch (eventType){
            case CS_TRAIN_REFRESH:
                // Clearing and notifying first removes stale rows at once, before the new page 1
                // arrives and is appended.
                items.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                requestHistory();
                break;
        }
    }

    @Override
    public void onError(String msg, int errorCode) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // On failure both refresh and load-more are finished so the spinner stops. A failed
        // load-more steps pageIndex back so the same page is asked for again.
        if(1 == what){
            if(RefreshState.Loading == refreshLayout.getState()){
                pageIndex --;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if(1 == what){
            List<CSTrainListBean> beanList = JsonUtil.parseList(response.get(),CSTrainListBean.class);
            // The toast depends on which gesture started the request. For example, if a load-more
            // for page 3 comes back empty, pageIndex returns to 2, so the next load-more asks for
            // page 3 again.
            if(beanList.size() == 0){
                if(RefreshState.Refreshing == refreshLayout.getState()){
                    ToastUtil.showToast(this,"暂无数据");
                }else if(RefreshState.Loading == refreshLayout.getState()){
                    pageIndex --;
                    ToastUtil.showToast(this,"没有更多数据");
                }else {
                    if(pageIndex == 1) {
                        ToastUtil.showToast(this, "暂无数据");
                    }
                }
            }
            // The list is cleared only on a pull-to-refresh of page 1. Load-more pages, the first
            // load and the event reload are appended, and the event path has already cleared the
            // list.
            if(RefreshState.Refreshing == refreshLayout.getState() && pageIndex == 1){
               this.items.clear();
            }
            this.items.addAll(beanList);
            adapter.notifyDataSetChanged();
            // The empty icon follows the total list, not this page, so an empty load-more keeps
            // the earlier rows visible.
            if(items.size() == 0){
                emptyIcon.setVisibility(View.VISIBLE);
            }else{
                emptyIcon.setVisibility(View.GONE);
            }
            // Both finish calls are made so whichever gesture started the request stops its
            // indicator.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
