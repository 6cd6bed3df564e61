/*
 * Shows a paged, pull-to-refresh list of rights-log entries, optionally filtered by a payment
 * mode. The mode travels in the fragment arguments and is re-read in onAttach. The first onResume
 * loads page 1, pull-down resets pageNumber to 1, pull-up increments it, and each of these calls
 * requestRights. onSucceed and onFailed then use the refresh layout's state to decide whether to
 * replace or append rows, step pageNumber back or show a toast, and they finish both refresh and
 * load-more.
 */
package com.hj.app.galdaro.module.order.ui;

import android.annotation.SuppressLint;
import app.common.ApiUrls;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.MyRightsAdapter;
import com.hj.app.galdaro.module.order.bean.MyRightsBean;
import com.hj.app.galdaro.ui.base.LazyFragment;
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
 * 我的权益
 */
@SuppressLint("ValidFragment")
public class MyRightsListFragment extends LazyFragment implements HttpListener<String> {

    private View rootView;
    private Activity activity;

    //暂无数据提示
    private ImageView emptyImageView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyRightsAdapter adapter;

    /**
     * -1 means no filter, and requestRights then leaves out the "pm" field.
     */
    private int paymentMode = -1;
    /**
     * The page the next request asks for; it starts at 1.
     */
    private int pageNumber = 1;
    private List<MyRightsBean> rightsList = new ArrayList<>();

    //初次加载会发起一次请求
    private boolean needLoad = true;

    public MyRightsListFragment() {

    }

    /**
     * This constructor sets the field directly, and newInstance also stores the mode in the
     * arguments. A fragment rebuilt by the system goes through the public no-argument constructor
     * and gets the mode back only in onAttach.
     */
    @SuppressLint("ValidFragment")
    private MyRightsListFragment(int paymentMode) {
        this.paymentMode = paymentMode;
    }

    public static MyRightsListFragment newInstance(int paymentMode) {
        MyRightsListFragment fragment = new MyRightsListFragment(paymentMode);
        Bundle args = new Bundle();
        args.putInt("paymentMode", paymentMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override

    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        if (getArguments() != null) {
            // Keeps the current field value when the key is absent.
            paymentMode = getArguments().getInt("paymentMode", paymentMode);
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_rights_list_fragment, container, false);
        initViews(rootView);
        lazyLoad();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list loads once per instance, because needLoad is cleared here and again in
        // onSucceed, so later resumes keep the list. The list is emptied first because this load
        // is not a pull refresh, and onSucceed would only append to it.
        if (needLoad) {
            needLoad = false;
            rightsList.clear();
            adapter.notifyDataSetChanged();
            pageNumber = 1;
            requestRights();
        }
    }

    private void initViews(View view) {

        emptyImageView = view.findViewById(R.id.empty_iv);
        refreshLayout = view.findViewById(R.id.refreshLayout_srl);
        recyclerView = view.findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRightsAdapter(activity, rightsList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The old rows stay until the reply arrives; onSucceed clears them only while the
                // layout is still Refreshing and the page is 1.
                pageNumber = 1;
                requestRights();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request, and an empty reply or a failure
                // undoes the step so the next pull asks for the same page. For example, with pages
                // 1 and 2 shown, a pull moves to 3 and an empty reply brings it back to 2.
                pageNumber++;
                requestRights();
            }
        });
    }

    private void requestRights() {
        JSONObject jsonObject = new JSONObject();
        if (-1 != paymentMode) {
            jsonObject.put("pm", paymentMode);
        }
        jsonObject.put("pageNo", pageNumber);
        jsonObject.put("pageSize", 10);
        // Request code 1, the only code the callbacks act on.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.rightsLogListUrl, 1, jsonObject.toJSONString(), this);
    }


    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            List<MyRightsBean> myRightsBeans = JsonUtil.parseList(response.get(), MyRightsBean.class);
            if (myRightsBeans.size() == 0) {
                // The toast depends on how the request started. A pull-down says no data, a
                // pull-up says no more and steps pageNumber back, and a plain load on page 1 says
                // no data.
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(activity, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNumber--;
                    ToastUtil.showToast(activity, "没有更多数据");
                } else {
                    if (pageNumber == 1) {
                        ToastUtil.showToast(activity, "暂无数据");
                    }
                }
            }
            // A page-1 refresh replaces the rows; any other reply appends to the rows already
            // shown.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNumber == 1) {
                rightsList.clear();
            }
            rightsList.addAll(myRightsBeans);
            adapter.notifyDataSetChanged();

            // The empty image follows the whole list, not just this reply, so an empty load-more
            // leaves it hidden.
            if (rightsList.size() == 0) {
                emptyImageView.setVisibility(View.VISIBLE);
            } else {
                emptyImageView.setVisibility(View.GONE);
            }
            // Both finish calls run, so whichever gesture started the request stops its indicator.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            needLoad = false;
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // On failure the refresh layout is updated, a failed load-more steps pageNumber back, and
        // the list stays as it was.
        if (1 == what) {
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNumber--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
