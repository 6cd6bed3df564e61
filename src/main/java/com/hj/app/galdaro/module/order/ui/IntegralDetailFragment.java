/*
 * Shows a paged list of integral log entries, filtered by the type given to newInstance. The first
 * load starts in onResume, pull-to-refresh resets to page 1 and load-more asks for the next page,
 * all through requestList. Results come back to onSucceed and onFailed under request code 1. These
 * two methods add to the shared list, correct pageNo when a page comes back empty or fails, and
 * stop the refresh layout's spinners.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.IntegralAdapter;
import com.hj.app.galdaro.module.order.bean.IntegralBean;
import com.hj.app.galdaro.ui.base.LazyFragment;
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
 * 积分明细
 */
@SuppressLint("ValidFragment")
public class IntegralDetailFragment extends LazyFragment implements HttpListener {
    private Activity                                        activity;
    // 控件
    private View                                            rootView;
    private RecyclerView                                    recyclerView;
    private SmartRefreshLayout                              refreshLayout;
    private ImageView                                       emptyView;
    // 静态数据
    private int                                             type = 0;                                               // 明细类型
    /**
     * Page of the next request. Refresh sets it to 1 and load-more raises it before requesting,
     * and it is stepped back when that page comes back empty or fails.
     */
    private int                                             pageNo = 1;                                             // 请求页码
    // 动态数据
    private IntegralAdapter adapter;
    private List<IntegralBean>                              integralList = new ArrayList<>();
    /**
     * Makes onResume load data only on the first resume; later resumes keep the list as it is.
     */
    private boolean                                         firstLoad = true;

    public IntegralDetailFragment() {}

    /**
     * The type is set by the private constructor and also stored in the arguments, so a
     * fragment rebuilt by the system reads it back in onAttach.
     */
    public static IntegralDetailFragment newInstance(int type) {
        IntegralDetailFragment fragment = new IntegralDetailFragment(type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private IntegralDetailFragment(int type) {
        this.type = type;
    }

    /**
     * 绑定控件
     */
    private void bindViews(View view) {
        emptyView = view.findViewById(R.id.empty_iv);
        refreshLayout = view.findViewById(R.id.refreshLayout_srl);
        recyclerView = view.findViewById(R.id.listView_rv);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        //创建适配器，并且设置
        adapter = new IntegralAdapter(activity, integralList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh starts again from page 1; onSucceed clears the old rows only
                // when the first page arrives.
                pageNo = 1;
                requestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request, so a failed or empty response has to undo it.
                pageNo++;
                requestList();
            }
        });
    }
    private void requestList() {
        JSONObject obj = new JSONObject();
        // Type 0 sends no type key at all, so the server applies no type filter from this client.
        if (0 != type) {
            obj.put("type", type);                                      // 明细类型
        }
        obj.put("pageNo", pageNo);                                  // 页码
        obj.put("pageSize", 10);                                    // 每页数量
        // Request code 1 is the only code that onSucceed and onFailed handle.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.integralLogListUrl, 1, obj.toJSONString(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        if (getArguments() != null) {
            // The argument is read back with the current field as the default, so a fragment built
            // without arguments keeps the type from its constructor.
            type = getArguments().getInt("type", type);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.after_sale_list_fragment, container, false);
        bindViews(rootView);
        lazyLoad();
        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared and page 1 requested only on the first resume; firstLoad is also set
        // false in onSucceed.
        if (firstLoad) {
            firstLoad = false;
            integralList.clear();
            adapter.notifyDataSetChanged();
            pageNo = 1;
            requestList();
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (1 == what) { // 列表数据
            List<IntegralBean> adBeanList = JsonUtil.parseList((String) response.get(), IntegralBean.class);
            // An empty page shows a toast. During load-more it also steps pageNo back, so a later
            // load-more asks for the same page again. Example: pageNo 3 comes back empty and drops
            // to 2, and the next load-more requests 3.
            if (adBeanList.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(activity, "\u6682\u65e0\u6570\u636e");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo -= 1;
                    ToastUtil.showToast(activity, "\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                } else if (pageNo == 1) {
                    ToastUtil.showToast(activity, "\u6682\u65e0\u6570\u636e");
                }
            }
            // Old rows are dropped only for a refresh of page 1. Load-more pages and the first
            // load from onResume, whose list is already cleared, are appended.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                integralList.clear();
            }
            integralList.addAll(adBeanList);
            adapter.notifyDataSetChanged();
            // The empty image depends on the whole list, not on this page, so an empty load-more
            // page leaves existing rows shown.
            if (integralList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            //刷新控件  隐藏
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            firstLoad = false;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // On failure the spinners are stopped and a failed load-more steps pageNo back. The list is left as it was.
        if (1 == what) {
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo -= 1;
            }
            //刷新控件  隐藏
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
