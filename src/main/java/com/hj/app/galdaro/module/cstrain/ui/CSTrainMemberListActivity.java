/*
 * Shows the attendees of one training and lets the user end the training and grant benefits from
 * the title bar button. The training comes in as a serialized CSTrainListBean extra read by
 * initData. Its id is sent to load the members (request id 1) and, after a confirm dialog, to
 * finish the training (request id 2). For id 1, onSucceed fills members; for id 2, it shows a
 * success dialog. That dialog's button posts CS_TRAIN_REFRESH on EventBus so the training list
 * reloads, then closes this screen. The screen reuses the training list layout and relabels its
 * add button.
 */
package com.hj.app.galdaro.module.cstrain.ui;

import android.app.Dialog;
import app.common.ApiUrls;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.view.DialogManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.common.EventType;

import org.greenrobot.eventbus.EventBus;

/**
 * 参会人员列表，可结束培训并发放权益
 */

public class CSTrainMemberListActivity extends BaseActivity implements HttpListener<String> {

    private TextView titleView;
    private ImageView backButton;
    /**
     * The add_btn of the reused layout. initViews relabels it so it ends the training instead of
     * adding one.
     */
    private Button addButton;

    private int page = 1;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;

    private List<CSTrainMemberListBean> members = new ArrayList<CSTrainMemberListBean>();
    private CSTrainMemberListAdapter adapter;

    /**
     * Filled only from the intent extra in initData. loadMembers and the finish request both read
     * its id, so it must be set before either runs.
     */
    private CSTrainListBean trainBean;

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("参会人员");
        backButton = (ImageView) findViewById(R.id.title_left_iv);
        addButton = (Button) findViewById(R.id.add_btn);
        addButton.setText("结束发放权益");
    }

    @Override
    public void initData() {
        trainBean = (CSTrainListBean) getIntent().getSerializableExtra("CSTrainListBean");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.add_btn:
                submit();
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
        // The training list layout is reused here. It supplies the title bar, add_btn, refresh
        // layout and list view that this screen looks up.
        setContentView(R.layout.cs_train_list_activity);
        super.onCreate(savedInstanceState);

        // initList builds refreshLayout, adapter and emptyView before loadMembers runs, because
        // the response handler writes to all three.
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
        // The body has only the training id and no paging fields.
        jsonObject.put("id", trainBean.getId());
        RemoteCallUtil.postJsonNoView(this,
                ApiUrls.trainMemberListUrl, 1, jsonObject.toJSONString(), this);
    }

    /**
     * 确认后结束培训并发放权益
     */
    private void submit() {

        // The finish request is sent only from the positive button; dismissing the dialog any
        // other way sends nothing.
        DialogManager.newComfirmDialog(
                this, "结束培训", "确定结束培训并发放权益吗?",
                new DialogManager.IDialogPromptClickListener() {

                    @Override
                    public void onPositiveButtonClick() {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", trainBean.getId());
                        // Request id 2 routes the reply to the success-dialog branch of onSucceed.
                        // onFailed handles only id 1.
                        RemoteCallUtil.postJsonNoView(CSTrainMemberListActivity.this,
                                ApiUrls.trainFinishUrl, 2, jsonObject.toJSONString(), CSTrainMemberListActivity.this);
                    }

                });

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            List<CSTrainMemberListBean> beans = JsonUtil.parseList(response.get(), CSTrainMemberListBean.class);
            // An empty reply picks its toast by gesture. A refresh, or a first load on page 1,
            // reports no data. A load-more steps page back, for example from 2 to 1, so the same
            // page is retried.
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

            // Only a pull refresh on page 1 replaces members. Otherwise rows are appended, which
            // on the first load fills an empty list.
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

            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (2 == what) {
            // The body of the finish reply is not read; any successful reply opens the success
            // dialog.
            showSuccessDialog();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        if (1 == what) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private void showSuccessDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.cs_train_member_success_layout, null);

        Button submitBtn = (Button)contentView.findViewById(R.id.sure_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting CS_TRAIN_REFRESH makes CSTrainListActivity clear its list and refetch
                // from page 1, so that list is fresh when this screen closes.
                EventBus.getDefault().post(EventType.CS_TRAIN_REFRESH);
                CSTrainMemberListActivity.this.finish();
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_style);

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // With centre gravity, a y of -20 lifts the dialog 20 pixels above the screen centre.
        params.y = -20;

        // The dialog spans the full screen width. Below, measure(0, 0) passes unspecified measure
        // specs, so the height becomes the content's natural height.
        params.width = getResources().getDisplayMetrics().widthPixels;
        contentView.measure(0, 0);
        params.height = contentView.getMeasuredHeight();
        params.alpha = 9.0f;

        window.setAttributes(params);
        // Touching outside does not close the dialog, so the sure button, which also closes this
        // screen, is the way on.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
