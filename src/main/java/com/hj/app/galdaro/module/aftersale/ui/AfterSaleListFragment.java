/*
 * Shows a paged list of after-sale records fetched from the server, with pull-to-refresh and
 * load-more. A page number drives each request: refresh sets it to 0, load-more increments it, and
 * onSucceed or onFailed step it back when a load-more fails or returns nothing. Results are
 * appended to one list shared with the adapter, and that list is cleared before a fresh first
 * page. The first request is sent from onResume, and an AFTER_SALE_REFRESH event reloads from page
 * 0. Tapping an item opens one of three activities, chosen by page type and record status.
 */
package com.hj.app.galdaro.module.aftersale.ui;

import android.annotation.SuppressLint;
import app.common.ApiUrls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.hj.app.galdaro.module.aftersale.adapter.AfterSaleAdapter;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleBean;
import com.hj.app.galdaro.ui.base.LazyFragment;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.EventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AfterSaleListFragment extends LazyFragment implements HttpListener{

    private View rootView;
    private Activity activity;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView emptyIcon;
    private AfterSaleAdapter adapter;

    /**
     * Sent to the server as "type" and passed to the adapter. The no-argument constructor leaves
     * it at 1 until onAttach reads it back from the arguments.
     */
    private int pageType = 1;
    /**
     * Zero-based index of the page last requested; each request asks for 10 records at this index.
     */
    private int pageNo = 0;

    /**
     * Handed to the adapter at construction and only changed in place (clear, addAll), never
     * reassigned; each change is followed by notifyDataSetChanged.
     */
    private List<AfterSaleBean> items = new ArrayList<>();
    /**
     * Makes onResume load the list only once, so later resumes keep the rows already shown.
     */
    private boolean firstLoad = true;

    public AfterSaleListFragment() {
    }

    @SuppressLint("ValidFragment")
    private AfterSaleListFragment(int pageType) {
        this.pageType = pageType;
    }

    /**
     * pageType goes into both the field and the arguments; onAttach reads the arguments copy when
     * the system rebuilds the fragment through the public no-argument constructor.
     */
    public static AfterSaleListFragment newInstance(int pageType) {
        AfterSaleListFragment fragment = new AfterSaleListFragment(pageType);
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }


    private void initList(View inflater) {
        emptyIcon = (ImageView) inflater.findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) inflater.findViewById(R.id.refreshLayout_srl);
        recyclerView = (RecyclerView) inflater.findViewById(R.id.listView_rv);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AfterSaleAdapter(activity, items,pageType);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 0;
                requestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                requestList();
            }
        });
        adapter.setOnItemClickListener(new AfterSaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Page type 1 sends the statuses cs_advice_submit and cs_exchange_apply to the
                // submit screen and every other status to the apply-handle screen; any other page
                // type opens the detail screen. The tapped record travels as the "AfterSaleBean"
                // extra.
                if (pageType == 1){
                    if ("cs_advice_submit".equals(items.get(position).getStatus()) || "cs_exchange_apply".equals(items.get(position).getStatus())){
                        Intent intent = new Intent(activity,AfterSaleServiceSubmitActivity.class);
                        intent.putExtra("AfterSaleBean",(Serializable) items.get(position));
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(activity,AfterSaleApplyHandleActivity.class);
                        intent.putExtra("AfterSaleBean",(Serializable) items.get(position));
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(activity,AfterSaleDetailActivity.class);
                    intent.putExtra("AfterSaleBean",(Serializable) items.get(position));
                    startActivity(intent);
                }

            }
        });
    }

    private void requestList() {
        JSONObject json =new JSONObject();
        json.put("type", pageType);
        json.put("pageNo", pageNo);
        json.put("pageSize",10);
        // Request code 1 is the value onSucceed and onFailed compare with what; responses with any
        // other code are ignored.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.afterSalesListUrl, 1, json.toJSONString(), this);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        if (getArguments() != null) {
            // If the key is missing, the field keeps its current value, which is 1 unless the
            // constructor set it.
            pageType = getArguments().getInt("pageType", pageType);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.after_sale_list_fragment, container, false);
        initView();
        initList(rootView);
        lazyLoad();
        // EventBus throws on a second register call for the same subscriber, so the check guards
        // against the view being created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    private void initView() {

    }

    @Override
    public void onFailed(int what, Response response) {
        if(1 == what) {
            // A failed load-more rolls the page back, e.g. 2 becomes 3 on load-more and returns to
            // 2, so the next load-more asks for page 3 again; a failed refresh leaves pageNo at 0.
            if (RefreshState.Loading == refreshLayout.getState()) pageNo--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad){
            firstLoad = false;
            // The list is emptied here because onSucceed clears it only in the Refreshing state,
            // which this load does not put the layout in.
            items.clear();
            adapter.notifyDataSetChanged();
            pageNo = 0;
            requestList();
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        if(1 == what) {
            List<AfterSaleBean> result = JsonUtil.parseList((String) response.get(), AfterSaleBean.class);
            // For an empty page the message depends on state: a pull refresh or a page-0 load
            // shows the no-data toast, while a load-more undoes its increment, so asking for page
            // 3 and getting nothing leaves pageNo at 2.
            if (result.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(activity, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(activity, "没有更多数据");
                } else if (pageNo == 0) {
                    ToastUtil.showToast(activity, "暂无数据");
                }
            }
            // Only a pull refresh of page 0 replaces the rows; other loads append, and the
            // onResume and event loads clear the list themselves beforehand.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 0) {
                items.clear();
            }
            items.addAll(result);
            adapter.notifyDataSetChanged();
            // The icon reflects the whole list, so an empty load-more page leaves earlier rows
            // visible and the icon hidden.
            if (items.size() == 0) {
                emptyIcon.setVisibility(View.VISIBLE);
            }else {
                emptyIcon.setVisibility(View.GONE);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            firstLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType eventType) {
        Log.d("AfterSaleListFragment","onEventMainThread:"+eventType.name());
        switch (eventType) {
            case AFTER_SALE_REFRESH:
                // Clearing before the request is needed because this load is not in the Refreshing
                // state, so onSucceed would otherwise append page 0 to the old rows.
                items.clear();
                adapter.notifyDataSetChanged();
                pageNo = 0;
                requestList();
                break;
            default:
                break;
        }
    }

}
