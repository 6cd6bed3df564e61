/*
 * Shows top-level cloud store statistics and lets the user pick a time range from a bottom dialog.
 * requestList posts level 1 and the chosen range id under request id 1, and sends no superior id.
 * onSucceed writes the total and appends the returned rows to dataList, which the adapter
 * displays. Refresh gestures are disabled, so data loads once on creation and again each time a
 * range is chosen. A range choice first clears the list and cancels pending requests. Tapping any
 * row opens CSCountProvinceActivity with that row and the current range.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.content.Intent;
import app.common.ApiUrls;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.adapter.CountGmDetailAdapter;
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
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import service.ServiceLocator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CSCountGMActivity extends BaseActivity implements HttpListener<String> {

    private ImageView titleLeftIcon;
    private TextView titleText;
    private TextView countText;

    private LinearLayout nameLayout;
    private TextView nameText;

    private TextView timeDuringText;
    private TextView dateShowText;

    private ImageView emptyImage;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private int pageNo = 1;

    private CountGmDetailAdapter adapter;
    private List<CSCountGMDetailBean> dataList = new ArrayList<>();

    private List<BottomDialogItemBean> dialogItems = new ArrayList<>();
    /**
     * Range id sent as timeDuring. It starts empty, the id of the first dialog option, and only a
     * dialog choice replaces it.
     */
    private String timeDuring = "";

    @Override
    public void initViews() {
        titleText = findViewById(R.id.title_tv);
        titleText.setText("省总经理云店统计");
        titleLeftIcon = findViewById(R.id.title_left_iv);

        countText = findViewById(R.id.count_tv);

        nameLayout = findViewById(R.id.name_ll);
        nameText = findViewById(R.id.name_tv);
        // No superior is ever passed to this screen, so the name row stays hidden.
        nameLayout.setVisibility(View.GONE);
        timeDuringText = findViewById(R.id.timeDuring_tv);
        dateShowText = findViewById(R.id.dateShow_tv);
    }

    @Override
    public void initListeners() {
        titleLeftIcon.setOnClickListener(this);
        timeDuringText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The five range options are built once, and the size check prevents duplicates. Each id
        // becomes the request's timeDuring, and each name is the label shown after a choice.
        if(dialogItems.size() == 0){
            BottomDialogItemBean itemBean = new BottomDialogItemBean();
            itemBean.setId("");
            itemBean.setName("全部");
            dialogItems.add(itemBean);
            itemBean = new BottomDialogItemBean();
            itemBean.setId("today");
            itemBean.setName("今天");
            dialogItems.add(itemBean);
            itemBean = new BottomDialogItemBean();
            itemBean.setId("yesterday");
            itemBean.setName("昨天");
            dialogItems.add(itemBean);
            itemBean = new BottomDialogItemBean();
            itemBean.setId("latestWeek");
            itemBean.setName("最近一周");
            dialogItems.add(itemBean);
            itemBean = new BottomDialogItemBean();
            itemBean.setId("latestMonth");
            itemBean.setName("最近一个月");
            dialogItems.add(itemBean);
        }
    }

    private void initListView(){
        emptyImage = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        // With both gestures disabled, the listeners below stay registered but pageNo changes only
        // if they fire.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView = findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the role string GENERAL_MANAGER here, where the area screen passes
        // SUPERVISOR.
        adapter = new CountGmDetailAdapter(this, dataList, "GENERAL_MANAGER");
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                requestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo++;
                requestList();
            }
        });
        adapter.setOnItemClickListener(new CountGmDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every row opens the province screen, with no role check. isFromHigh, the row and
                // both range labels are passed along so the next screen can open on the same
                // range.
                CSCountGMDetailBean item = dataList.get(position);
                Intent intent = new Intent(CSCountGMActivity.this, CSCountProvinceActivity.class);
                intent.putExtra("CSCountGMDetailBean", item);
                intent.putExtra("isFromHigh", true);
                intent.putExtra("timeDuringStr", timeDuringText.getText().toString().trim());
                intent.putExtra("dateShowStr", dateShowText.getText().toString().trim());
                intent.putExtra("timeDuring", timeDuring);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cs_count_gm_activity);
        super.onCreate(savedInstanceState);
        // The list must be set up before the first request, since onSucceed writes into the
        // adapter, the refresh layout and the empty image.
        initListView();
        requestList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.timeDuring_tv:
                DialogManager.newBottomDialog(CSCountGMActivity.this, dialogItems,
                        new BottomDialogAdapter.IDialogItemClickListener() {
                            @Override
                            public void dialogItemClickListener(BottomDialogItemBean selectedItem) {
                                // A new range resets both labels, clears the rows and cancels
                                // requests signed with this activity before asking again. The
                                // reply is then appended to an empty list.
                                timeDuringText.setText(selectedItem.getName());
                                timeDuring = selectedItem.getId();
                                dateShowText.setText(DateUtil.formatDayLabel(timeDuring));
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                                ((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(CSCountGMActivity.this);
                                requestList();
                            }
                        });
                break;
        }
    }

    private void requestList() {
        JSONObject jsonObject = new JSONObject();
        // Only the level and the range are sent; this screen passes no superiorId.
        jsonObject.put("level", 1);
        jsonObject.put("timeDuring", timeDuring);

        RemoteCallUtil.postJsonNoView(this, ApiUrls.cloudStoreSuperiorUrl, 1,
                jsonObject.toJSONString(), this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            //成功
            CSCountGMBean bean = JsonUtil.parseObject(response.get(), CSCountGMBean.class);
            if(bean == null){
                return;
            }
            countText.setText(ValueConverter.toStringValue(bean.getNumTotal()) + "家");
            List<CSCountGMDetailBean> approveList = bean.getList();
            // With gestures off, an empty reply normally reaches the pageNo 1 branch and shows the
            // no-data toast.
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
            // Rows are cleared here only on a pull-to-refresh of page 1, which the disabled
            // refresh does not start. Clearing for a new range happens in the dialog callback
            // instead.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                dataList.clear();
            }
            dataList.addAll(approveList);
            adapter.notifyDataSetChanged();
            // The placeholder image follows the size of the whole list after the append.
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
    public void onFailed(int what, Response<String> response) {
        if (1 == what) {
            //失败
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String errorMsg, int requestId) {
    }

}
