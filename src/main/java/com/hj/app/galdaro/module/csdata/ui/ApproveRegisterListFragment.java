/*
 * Shows one page-by-page list of register applications for the status this fragment was created
 * with. requestList posts status, pageNo and a page size of 10 under request code 1, and
 * onSucceed/onFailed merge the reply into items, the same list the adapter draws from. pageNo is
 * shared by the pull-down and load-more listeners and the HTTP callbacks: it goes up before a
 * load-more request and goes back down when that page fails or comes back empty. The first request
 * comes from onResume, and later full reloads come from the EventBus refresh event or a pull-down.
 */
package com.hj.app.galdaro.module.csdata.ui;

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
import com.hj.app.galdaro.module.csdata.adapter.ApproveRegisterAdapter;
import com.hj.app.galdaro.module.csdata.bean.ApproveRegisterListBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.EventType;

public class ApproveRegisterListFragment extends LazyFragment
		implements HttpListener {

	// ---variable-------------------------------------------------------------
	// common
	private Activity activity;
	private View rootView;
	// recycler view list
	private int status = 0;
	/**
	 * One-based page sent to the server, for example 3 while the third page of 10 rows is loading.
	 */
	private int pageNo = 1;
	private SmartRefreshLayout refreshLayout;
	private RecyclerView listView;
	private ImageView emptyView;
	/**
	 * The adapter is given this same instance, so the list is only ever cleared and refilled in
	 * place and then notified, never reassigned.
	 */
	private List<ApproveRegisterListBean> items = new ArrayList<>();
	private ApproveRegisterAdapter adapter;
	/**
	 * Lets only the first onResume start a request, so coming back from the detail screen does not
	 * reload the list.
	 */
	private boolean firstLoad = true;

	// ---instantiation--------------------------------------------------------
	public ApproveRegisterListFragment() {
	}

	/**
	 * status has to be set through newInstance. Re-creation by the system uses the no-arg
	 * constructor, and status is then restored from the arguments.
	 */
	@SuppressLint("ValidFragment")
	private ApproveRegisterListFragment(int status) {
		// Only reached through newInstance, which also stores the same value in the arguments.
		this.status = status;
	}

	/**
	 * Putting status in the arguments is what lets onAttach restore it when the fragment is
	 * rebuilt through the no-arg constructor.
	 */
	public static ApproveRegisterListFragment newInstance(int status) {
		ApproveRegisterListFragment fragment = new ApproveRegisterListFragment(status);
		Bundle args = new Bundle();
		args.putInt("status", status);
		fragment.setArguments(args);
		return fragment;
	}

	// ---override-------------------------------------------------------------
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
		if (getArguments() != null) {
			// A missing key keeps the current field value, which is 0 for a fragment built with
			// the no-arg constructor.
			status = getArguments().getInt("status", status);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// 装载view
		rootView = inflater.inflate(R.layout.after_sale_list_fragment, container, false);
		// 控件
		initView();
		// 下拉刷新
		initRecycler(rootView);
		// 加载数据
		lazyLoad();
		// 注册事件
		if (!EventBus.getDefault().isRegistered(this)) {
			// EventBus throws if the same subscriber registers twice, and onCreateView can run
			// again on the same fragment instance.
			EventBus.getDefault().register(this);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView, so a destroyed fragment no longer reacts to
		// refresh events.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventType eventType) {
		Log.d("ApproveRegisterList", "onEventMainThread:" + eventType.name());
		switch (eventType) {
			// The rows are cleared here because the refresh layout is not in its Refreshing state
			// for this request, so onSucceed will not clear them itself; it only appends page 1
			// and shows the no-data toast when that page is empty.
			case CS_APPROVE_REGISTER_REFRESH: {
				// 刷新
				items.clear();
				adapter.notifyDataSetChanged();
				pageNo = 1;
				requestList();
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only once, after onCreateView has built the adapter that notifyDataSetChanged uses
		// below.
		if (firstLoad) {
			firstLoad = false;
			// 刷新
			items.clear();
			adapter.notifyDataSetChanged();
			pageNo = 1;
			requestList();
		}
	}

	@Override
	protected void lazyLoad() {
	}

	@Override
	public void onFailed(int whatCall, Response response) {
		switch (whatCall) {
			case 1: {
				// If a load-more was running, this undoes the pageNo++ from onLoadMore, so the
				// next pull-up asks for the same page again (4 goes back to 3).
				if (RefreshState.Loading == refreshLayout.getState()) {
					pageNo--;
				}
				// refresh complete
				refreshLayout.finishRefresh();
				// Both calls are made because the callback does not record which gesture started
				// the request.
				refreshLayout.finishLoadMore();
				break;
			}
		}
	}

	@Override
	public void onSucceed(int whatCall, Response response) {
		switch (whatCall) {
			case 1: {
				// process result
				List<ApproveRegisterListBean> temp = JsonUtil.parseList((String) response.get(), ApproveRegisterListBean.class);
				// 装载列表是否有数据
				if (temp.size() == 0) {
					// The layout state tells the cases apart: an empty pull-down shows "暂无数据", an
					// empty load-more moves pageNo back one and shows "没有更多数据", and a request with
					// no gesture running, from onResume or the event, shows a toast only on page
					// 1.
					if (RefreshState.Refreshing == refreshLayout.getState()) {
						// 刷新
						ToastUtil.showToast(activity, "暂无数据");
					} else if (RefreshState.Loading == refreshLayout.getState()) {
						// 加载更多
						pageNo--;
						ToastUtil.showToast(activity, "没有更多数据");
					} else {
						if (pageNo == 1) {
							ToastUtil.showToast(activity, "暂无数据");
						}
					}
				}
				// 判断是刷新还是加载更多
				if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
					// A pull-down keeps the old rows on screen until its page arrives and only
					// replaces them here; load-more pages are appended to the existing rows.
					items.clear();
				}
				items.addAll(temp);
				// list notify
				adapter.notifyDataSetChanged();
				// empty view
				if (items.size() == 0) {
					// Decided from the merged list rather than from this page, so an empty
					// load-more never hides rows that are already shown.
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				// refresh complete
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
				// Also cleared on success, so a reply to any request stops a later onResume from
				// loading again.
				firstLoad = false;
				break;
			}
		}
	}

	// ---control--------------------------------------------------------------
	private void initView() {
	}

	/**
	 * Must run before the first requestList, because the callbacks use refreshLayout, adapter and
	 * emptyView, which are assigned here.
	 */
	private void initRecycler(View rootView) {
		// 获取控件
		emptyView = rootView.findViewById(R.id.empty_iv);
		refreshLayout = rootView.findViewById(R.id.refreshLayout_srl);
		listView = rootView.findViewById(R.id.listView_rv);
		// 给listView设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		listView.setLayoutManager(layoutManager);
		// 给listView设置Adapter
		adapter = new ApproveRegisterAdapter(activity, items);
		listView.setAdapter(adapter);
		// 初始化刷新，加载更多
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {  // 下拉刷新
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Only the page is reset here; the old rows are swapped out in onSucceed once the
				// new page arrives.
				pageNo = 1;
				requestList();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 加载更多
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Incremented before the request so that requestList sends the next page; the
				// callbacks move it back on failure or an empty page.
				pageNo++;
				requestList();
			}
		});
		// 列表item的点击
		adapter.setOnItemClickListener(new ApproveRegisterAdapter.OnApproveItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Taps on a row open the detail screen only for status 1, taps on the approve
				// button only for status 0, and any other status ignores both.
				if (1 == status) {
					// 跳转到详情
					ApproveRegisterListBean bean = items.get(position);
					Intent intent = new Intent(activity, ApproveRegisterDetailActivity.class);
					// The whole bean is passed as an extra, so the detail screen reads the row's
					// data without another request.
					intent.putExtra("ApproveRegisterListBean", bean);
					startActivity(intent);
				}
			}

			@Override
			public void onApproveClick(View view, int position) {
				if (0 == status) {
					// 跳转到详情
					ApproveRegisterListBean bean = items.get(position);
					Intent intent = new Intent(activity, ApproveRegisterDetailActivity.class);
					intent.putExtra("ApproveRegisterListBean", bean);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Request code 1 is the only case the callbacks handle; the current status and pageNo are read
	 * when the request is built.
	 */
	private void requestList() {
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("status", status);
		jsonParams.put("pageNo", pageNo);
		jsonParams.put("pageSize", 10);
		RemoteCallUtil.postJsonNoView(activity, ApiUrls.registerApplyListUrl, 1, jsonParams.toJSONString(), this);
	}
}
