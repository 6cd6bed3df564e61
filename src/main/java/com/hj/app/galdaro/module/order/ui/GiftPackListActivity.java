/*
 * Shows a paged list of gift-pack categories from the category-list endpoint, requested with
 * pageNo and a page size of 10 under request code 1. Responses are appended to packList. Pulling
 * up loads the next page, and pageNo steps back when a load fails or comes back empty. Tapping a
 * category opens GiftPackActivity with that category bean.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.GiftPackListAdapter;
import com.hj.app.galdaro.module.order.bean.GiftPackListBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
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

public class GiftPackListActivity extends BaseFragmentActivity implements HttpListener, View.OnClickListener{

	private ImageView backIv;

	private SmartRefreshLayout refreshLayout;
	private RecyclerView listView;
	private ImageView emptyIv;

	private GiftPackListAdapter adapter;

	private int pageNo = 1;

	/**
	 * Handed to the adapter in setupList; onSucceed changes this list and then calls
	 * notifyDataSetChanged.
	 */
	private List<GiftPackListBean> packList = new ArrayList<GiftPackListBean>();

	private void initView() {
		backIv = (ImageView) findViewById(R.id.title_left_iv);
		backIv.setOnClickListener(this);
	}

	private void setupList() {
		emptyIv = (ImageView) findViewById(R.id.empty_iv);

		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);
		listView = (RecyclerView) findViewById(R.id.listView_rv);

		final LinearLayoutManager manager = new LinearLayoutManager(this);
		listView.setLayoutManager(manager);
		adapter = new GiftPackListAdapter(this, packList);
		listView.setAdapter(adapter);

		// Only pull-to-refresh is switched off; load-more stays on, so pulling up drives paging
		// here.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {// 下拉刷新
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				pageNo = 1;
				requestList();
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {// 上拉加载
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// pageNo is advanced before the request; onFailed and an empty response step it
				// back.
				pageNo++;
				requestList();
			}
		});

		adapter.setListener(new GiftPackListAdapter.OnGiftPackListClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				GiftPackListBean giftPackListBean = packList.get(position);

				Intent intent = new Intent(GiftPackListActivity.this, GiftPackActivity.class);
				// GiftPackActivity reads this bean under the same GiftPackListBean key and needs
				// it for its first request.
				intent.putExtra("GiftPackListBean", giftPackListBean);

				startActivity(intent);
			}
		});
	}

	private void requestList() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("pageNo", pageNo);
		// A page size of 10 pairs with pageNo, so page 3 covers items 21 to 30.
		jsonObject.put("pageSize", 10);

		RemoteCallUtil.requestJson(this, ApiUrls.mallPackCategoryListUrl, 1,
				jsonObject.toJSONString(), this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if(id == R.id.title_left_iv){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_pack_list_activity);
		// From API 21, content is laid out under a transparent status bar that uses dark icons.
		if (Build.VERSION.SDK_INT >= 21) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}

		initView();
		setupList();

		requestList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFailed(int what, Response response) {
		if (1 == what) {
			// For example, if loading page 3 fails, pageNo returns to 2, so the next pull asks for
			// page 3 again.
			if (RefreshState.Loading == refreshLayout.getState()) {
				pageNo--;
			}
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public void onSucceed(int what, Response response) {
		if(1 == what){
			// The response body is parsed as a JSON array of category beans.
			List<GiftPackListBean> list = JsonUtil.parseList((String) response.get(), GiftPackListBean.class);

			if(list.size() == 0) {
				if (RefreshState.Refreshing == refreshLayout.getState()) {
					ToastUtil.showToast(this, "暂无数据");
				} else if (RefreshState.Loading == refreshLayout.getState()) {
					// An empty load-more page rolls pageNo back so the next pull retries the same
					// page.
					pageNo--;
					ToastUtil.showToast(this, "没有更多数据");
				}else{
					if(pageNo == 1){
						ToastUtil.showToast(this, "暂无数据");
					}
				}
			}

			// Rows are replaced only on a page-1 refresh; pages from load-more are appended.
			if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
				packList.clear();
			}

			packList.addAll(list);
			adapter.notifyDataSetChanged();

			// The empty image depends on the whole accumulated list.
			if(packList.size() == 0){
				emptyIv.setVisibility(View.VISIBLE);
			}else{
				emptyIv.setVisibility(View.GONE);
			}

			// Both spinners are finished, whichever one started the request.
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}
}
