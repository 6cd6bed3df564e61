/*
 * Lists level-2 statistics rows for one superior. The superior is either the row tapped on the
 * level-1 screen or, when this screen is opened directly, the logged-in user. initData reads
 * isFromHigh and the passed row. initViews then shows that row's name, and onCreate copies the
 * passed range key and labels before sending the first request, so these steps rely on running in
 * that order. The range dialog, clearing, cancelling and reloading work as on the level-1 screen.
 * Tapping a row opens InviteCSCountAreaActivity with that row and the current range.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.adapter.CSGMListAdapter;
import com.hj.app.galdaro.module.csdata.bean.CSCountGMBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountGMDetailBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.BottomDialogAdapter;
import com.hj.app.galdaro.view.BottomDialogItemBean;
import com.hj.app.galdaro.view.DialogManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import service.ServiceLocator;

public class InviteCSCountProvinceActivity extends BaseActivity implements HttpListener<String> {

    private ImageView backIv;
    private TextView titleTv;

    private TextView countTv;
    private LinearLayout nameLl;
    private TextView nameTv;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyIv;
    private CSGMListAdapter adapter;

    private TextView timeDuringTv;
    private TextView dateShowTv;


    private int pageNo = 1;
    private List<CSCountGMDetailBean> details = new ArrayList<>();

    /**
     * Set from the intent in initData. It is true when started from the level above, and then
     * superiorDetail holds the row tapped there.
     */
    private boolean isFromHigh = false;
    /**
     * The upper-level row whose id is sent as superiorId and whose name fills nameTv; it is set
     * only when isFromHigh is true.
     */
    private CSCountGMDetailBean superiorDetail;

    private List<BottomDialogItemBean> dialogItems = new ArrayList<>();
    private String timeDuring = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.invite_cs_count_gm_activity);
        super.onCreate(savedInstanceState);

        // isFromHigh, timeDuringTv and dateShowTv are assigned only in initData and initViews, so
        // this block needs those to have run by now. It takes the key and both label texts as
        // passed, so this screen opens on the caller's range.
        if (isFromHigh) {
            timeDuring = getIntent().getStringExtra("timeDuring");
            timeDuringTv.setText(getIntent().getStringExtra("timeDuringStr"));
            dateShowTv.setText(getIntent().getStringExtra("dateShowStr"));
        }

        initRecyclerView();
        // The first request uses the copied range, or the empty default when opened directly.
        requestData();
    }

    private void initRecyclerView() {
        emptyIv = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);

        // Both gestures are off, so the list is filled only by the first request and by range
        // changes.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);


        recyclerView = findViewById(R.id.listView_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Same adapter as the level-1 screen but with a different type string; it reads the shared
        // details list.
        adapter = new CSGMListAdapter(this, details, "MANAGER");
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                requestData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                requestData();
            }
        });

        //设置item点击事件
        adapter.setOnItemClickListener(new CSGMListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CSCountGMDetailBean detailBean = details.get(position);
                // Goes one level further down. It passes the tapped row as the next superior
                // together with the current range, in the same extras this screen reads in
                // initData and onCreate.
                Intent intent = new Intent(InviteCSCountProvinceActivity.this, InviteCSCountAreaActivity.class);
                intent.putExtra("CSCountGMDetailBean", detailBean);
                intent.putExtra("isFromHigh", true);
                intent.putExtra("timeDuringStr", timeDuringTv.getText().toString().trim());
                intent.putExtra("dateShowStr", dateShowTv.getText().toString().trim());
                intent.putExtra("timeDuring", timeDuring);
                startActivity(intent);
            }
        });

    }

    private void requestData() {
        JSONObject jsonObject = new JSONObject();
        // Level 2, with the superior id chosen below. The user id is read on every call, even when
        // the passed row's id is the one sent. Example: opened from level 1 with a row whose id is
        // 7, superiorId is 7; opened directly, it is the logged-in user's id.
        jsonObject.put("level", 2);
        jsonObject.put("timeDuring", timeDuring);
        int id = MyApplication.getInstance().getUserInfo().getId();
        // 从上级页面进入时按所选上级查询，否则按当前用户查询
        jsonObject.put("superiorId", isFromHigh ? superiorDetail.getId() : id);
        jsonObject.put("isInvite", 1);

        String url = ApiUrls.cloudStoreSuperiorUrl;

        RemoteCallUtil.postJsonNoView(this, url, 1, jsonObject.toJSONString(), this);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        // Defaults to false, so a plain start ignores the other extras and queries for the
        // logged-in user.
        isFromHigh = intent.getBooleanExtra("isFromHigh", false);
        if (isFromHigh) {
            // The row has to be stored as a Serializable under this key; the level-1 screen does
            // so with the tapped CSCountGMDetailBean.
            superiorDetail = (CSCountGMDetailBean)getIntent().getSerializableExtra("CSCountGMDetailBean");
        }

        // The guard keeps the five range entries from being added twice; the ids are sent as
        // timeDuring, the names are what the dialog shows.
        if (dialogItems.size() == 0) {
            BottomDialogItemBean itemBean1 = new BottomDialogItemBean();
            itemBean1.setId("");
            itemBean1.setName("全部");
            dialogItems.add(itemBean1);

            BottomDialogItemBean itemBean2 = new BottomDialogItemBean();
            itemBean2.setId("today");
            itemBean2.setName("今天");
            dialogItems.add(itemBean2);

            BottomDialogItemBean itemBean3 = new BottomDialogItemBean();
            itemBean3.setId("yesterday");
            itemBean3.setName("昨天");
            dialogItems.add(itemBean3);

            BottomDialogItemBean itemBean4 = new BottomDialogItemBean();
            itemBean4.setId("latestWeek");
            itemBean4.setName("最近一周");
            dialogItems.add(itemBean4);

            BottomDialogItemBean itemBean5 = new BottomDialogItemBean();
            itemBean5.setId("latestMonth");
            itemBean5.setName("最近一个月");
            dialogItems.add(itemBean5);
        }
    }

    @Override
    public void initListeners() {
        backIv.setOnClickListener(this);
        timeDuringTv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText("督导介绍云店统计");
        backIv = findViewById(R.id.title_left_iv);

        countTv = findViewById(R.id.count_tv);
        nameLl = findViewById(R.id.name_ll);
        nameTv = findViewById(R.id.name_tv);

        // Relies on initData having already set isFromHigh and superiorDetail; the name row is
        // shown only when there is a superior to name.
        if (isFromHigh) {
            nameLl.setVisibility(View.VISIBLE);
            nameTv.setText(ValueConverter.toStringValue(superiorDetail.getName()));
        } else {
            nameLl.setVisibility(View.GONE);
        }

        timeDuringTv = findViewById(R.id.timeDuring_tv);
        dateShowTv = findViewById(R.id.dateShow_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.timeDuring_tv:
                DialogManager.newBottomDialog(this, dialogItems, new BottomDialogAdapter.IDialogItemClickListener() {
                    @Override
                    public void dialogItemClickListener(BottomDialogItemBean itemBean) {
                        // The label changes first, then the key, then the date label built from
                        // the new key.
                        timeDuringTv.setText(itemBean.getName());
                        timeDuring = itemBean.getId();
                        dateShowTv.setText(DateUtil.formatDayLabel(timeDuring));

                        // Cleared here because the next reply is not a refresh, and onSucceed
                        // would only add to it.
                        details.clear();
                        adapter.notifyDataSetChanged();
                        ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(InviteCSCountProvinceActivity.this);
                        // cancelBySign is called on the HTTP service with this activity before
                        // asking again. Without that, a still-pending reply for the old range
                        // could be added to the list just cleared.
                        requestData();
                    }
                });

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
        // A failure only stops the indicators; pageNo is not stepped back.
        if (1 == requestCode) {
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
            // A null parse returns early, leaving the count label and the list unchanged.
            CSCountGMBean countGMBean = JsonUtil.parseObject(response.get(), CSCountGMBean.class);
            if (countGMBean == null) {
                return;
            }

            // The total comes from numTotal rather than the row count and carries the 家 suffix.
            countTv.setText(ValueConverter.toStringValue(countGMBean.getNumTotal()) + "家");

            List<CSCountGMDetailBean> tempDetails = countGMBean.getList();
            // With both gestures off, the state is normally neither Refreshing nor Loading, so an
            // empty reply reaches the last branch and, with pageNo at 1, shows the no-data toast.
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
                // Reached only for a pull refresh of page 1; range changes clear the list
                // themselves before requesting.
                details.clear();
            }

            // 合并List
            details.addAll(tempDetails);
            // 更新adapter
            adapter.notifyDataSetChanged();

            // The empty image follows the merged list's size, not just this reply.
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
