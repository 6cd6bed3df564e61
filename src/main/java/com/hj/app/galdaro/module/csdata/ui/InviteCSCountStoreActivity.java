/*
 * Lists the cloud stores under a superior, page by page, along with the total count. The superior
 * is the logged-in user unless isFromHigh is set, in which case it is the CSCountGMDetailBean
 * passed in the intent. A bottom dialog sets timeDuring, which clears the list, cancels requests
 * still running and loads page 1 again. requestStoreList sends request code 1, and
 * onSucceed/onFailed update items, the count and pageNo. The code after super.onCreate in onCreate
 * reads fromHigh and timeDuringTv, which only initData and initViews assign, so those must already
 * have run by then.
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
import com.hj.app.galdaro.module.csdata.adapter.CSStoreCountAdapter;
import com.hj.app.galdaro.module.csdata.bean.CSCountGMDetailBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreDetailBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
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

public class InviteCSCountStoreActivity extends BaseActivity
		implements HttpListener<String> {

	// ----variable------------------------------------------------------------
	private TextView titleTv;
	private ImageView titleLeftIv;
	private ImageView titleRightIv;
	private TextView countTv;
	private LinearLayout nameLayout;
	private TextView nameTv;
	private TextView timeDuringTv;
	private TextView dateShowTv;
	// recycler view list
	private int pageNo = 1;
	private SmartRefreshLayout refreshLayout;
	private RecyclerView listView;
	private ImageView emptyView;
	private List<CSCountStoreDetailBean> items = new ArrayList<>();
	private CSStoreCountAdapter adapter;
	// receive param
	private boolean fromHigh = false;
	/**
	 * Only assigned when fromHigh is true, and every read of it is inside a fromHigh check.
	 */
	private CSCountGMDetailBean superiorBean;
	// time during
	private List<BottomDialogItemBean> timeDuringItems = new ArrayList<>();
	/**
	 * Starts as the id of the first option, "全部", and afterwards holds the id of whatever the
	 * dialog or the intent picked.
	 */
	private String timeDuring = "";

	// ----methods-------------------------------------------------------------
	@Override
	public void initData() {
		fromHigh = getIntent().getBooleanExtra("isFromHigh", false);
		if (fromHigh) {
			superiorBean = (CSCountGMDetailBean) getIntent().getSerializableExtra("CSCountGMDetailBean");
		}
		// The size check keeps the five options from being added a second time if initData runs
		// again.
		if (timeDuringItems.size() == 0) {
			// 全部
			BottomDialogItemBean item = new BottomDialogItemBean();
			item.setId("");
			item.setName("全部");
			timeDuringItems.add(item);
			// 今天
			item = new BottomDialogItemBean();
			item.setId("today");
			item.setName("今天");
			timeDuringItems.add(item);
			// 昨天
			item = new BottomDialogItemBean();
			item.setId("yesterday");
			item.setName("昨天");
			timeDuringItems.add(item);
			// 最近一周
			item = new BottomDialogItemBean();
			item.setId("latestWeek");
			item.setName("最近一周");
			timeDuringItems.add(item);
			// 最近一个月
			item = new BottomDialogItemBean();
			item.setId("latestMonth");
			item.setName("最近一个月");
			timeDuringItems.add(item);
		}
	}

	@Override
	public void initViews() {
		// 标题
		titleTv = (TextView)findViewById(R.id.title_tv);
		titleTv.setText("介绍云店统计");
		titleLeftIv = (ImageView)findViewById(R.id.title_left_iv);
		titleRightIv = (ImageView)findViewById(R.id.title_right_iv);
		titleRightIv.setVisibility(View.VISIBLE);
		// 数量
		countTv = (TextView)findViewById(R.id.count_tv);
		// 姓名
		nameLayout = (LinearLayout)findViewById(R.id.name_ll);
		nameTv = (TextView)findViewById(R.id.name_tv);
		// The superior's name row is shown only when another person's data is being viewed.
		if (fromHigh) {
			nameLayout.setVisibility(View.VISIBLE);
			nameTv.setText(ValueConverter.toStringValue(superiorBean.getName()));
		} else {
			nameLayout.setVisibility(View.GONE);
		}
		// 时间
		timeDuringTv = (TextView)findViewById(R.id.timeDuring_tv);
		dateShowTv = (TextView)findViewById(R.id.dateShow_tv);
	}

	@Override
	public void initListeners() {
		// 标题
		titleLeftIv.setOnClickListener(this);
		titleRightIv.setOnClickListener(this);
		// 时间
		timeDuringTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_iv:
				finish();
				break;
			case R.id.title_right_iv:
				// Same choice of superiorId as requestStoreList, so search looks under the
				// superior whose stores this list shows.
				int superiorId = MyApplication.getInstance().getUserInfo().getId();
				if (fromHigh) {
					superiorId = superiorBean.getId();
				}
				Intent intentSearch = new Intent(this, InviteCSCountStoreSearchActivity.class);
				intentSearch.putExtra("superiorId", superiorId);
				startActivity(intentSearch);
				break;
			case R.id.timeDuring_tv:
				// Picking an option updates the label, the id and the date text, then clears the
				// rows and resets pageNo to 1. It cancels requests signed with this activity so an
				// older reply cannot append into the cleared list, and then loads the new range.
				DialogManager.newBottomDialog(this, timeDuringItems, new BottomDialogAdapter.IDialogItemClickListener() {
					@Override
					public void dialogItemClickListener(BottomDialogItemBean item) {
						timeDuringTv.setText(item.getName());
						timeDuring = item.getId();
						dateShowTv.setText(DateUtil.formatDayLabel(timeDuring));
						// refresh list
						items.clear();
						adapter.notifyDataSetChanged();
						pageNo = 1;
						((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(InviteCSCountStoreActivity.this);
						requestStoreList();  // request list
					}
				});
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the findViewById calls in initViews, which
		// the code below relies on, can find their views.
		setContentView(R.layout.invite_cs_count_gm_activity);
		super.onCreate(savedInstanceState);
		// A caller that passes isFromHigh also passes its chosen range id together with its two
		// display labels, and these replace the default "全部".
		if (fromHigh) {
			timeDuring = getIntent().getStringExtra("timeDuring");
			timeDuringTv.setText(getIntent().getStringExtra("timeDuringStr"));
			dateShowTv.setText(getIntent().getStringExtra("dateShowStr"));
		}
		// 初始化列表
		initRefreshList();
		// 请求列表
		requestStoreList();
	}

	// 下拉刷新列表
	private void initRefreshList() {
		// 获取控件
		emptyView = findViewById(R.id.empty_iv);
		refreshLayout = findViewById(R.id.refreshLayout_srl);
		listView = findViewById(R.id.listView_rv);
		// 给listView设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		listView.setLayoutManager(layoutManager);
		// 给listView设置Adapter
		adapter = new CSStoreCountAdapter(InviteCSCountStoreActivity.this, items);
		listView.setAdapter(adapter);
		// 初始化刷新，加载更多
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {  // 下拉刷新
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Only the page is reset; onSucceed swaps out the old rows when the new page
				// arrives.
				pageNo = 1;
				requestStoreList();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 加载更多
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Incremented before the request; onFailed or an empty page moves it back.
				pageNo++;
				requestStoreList();
			}
		});
		// item列表事件
		adapter.setOnItemClickListener(new CSStoreCountAdapter.OnItemClickListener() {

			// Row taps are ignored on this screen.
			@Override
			public void onItemClick(View view, int position) {
			}
		});
	}

	// 门店数据
	private void requestStoreList() {
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("pageNo", pageNo);
		jsonParams.put("pageSize", 10);
		// The superior is worked out again for each request, so page 1 and later pages always ask
		// for the same person's stores.
		int superiorId = MyApplication.getInstance().getUserInfo().getId();
		if (fromHigh) {
			superiorId = superiorBean.getId();
		}
		jsonParams.put("superiorId", superiorId);
		jsonParams.put("timeDuring", this.timeDuring);
		jsonParams.put("isInvite", 1);
		// Request code 1 is the only case handled in onFailed and onSucceed.
		RemoteCallUtil.postJsonNoView(this, ApiUrls.cloudStoreListUrl, 1, jsonParams.toJSONString(), this);
	}

	@Override
	public void onError(String msg, int whatCall) {
		// ignore
	}

	@Override
	public void onFailed(int whatCall, Response<String> response) {
		switch (whatCall) {
			case 1: {
				// 加载更多失败
				if (RefreshState.Loading == refreshLayout.getState()) {
					// Undoes the pageNo++ from onLoadMore, so the next pull-up asks for the same
					// page again.
					pageNo--;
				}
				// refresh complete
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
				break;
			}
		}
	}

	@Override
	public void onSucceed(int whatCall, Response<String> response) {
		switch (whatCall) {
			case 1: {
				CSCountStoreBean groupBean = JsonUtil.parseObject(response.get(), CSCountStoreBean.class);
				// When the reply cannot be parsed, nothing below runs, so the count and the rows
				// stay as they were.
				if (groupBean == null) {
					return;
				}
				// 数量
				countTv.setText(ValueConverter.toStringValue(groupBean.getTotal()) + "家");
				// 云店
				List<CSCountStoreDetailBean> temp = groupBean.getList();
				// 装载列表是否有数据
				if (temp.size() == 0) {
					// An empty pull-down shows "暂无数据", and an empty load-more moves pageNo back
					// one (for example 3 to 2) and shows "没有更多数据". Without a gesture, as after the
					// first request or a dialog pick, a toast is shown only on page 1.
					if (RefreshState.Refreshing == refreshLayout.getState()) {
						// 刷新
						ToastUtil.showToast(this, "暂无数据");
					} else if (RefreshState.Loading == refreshLayout.getState()) {
						// 加载更多
						pageNo--;
						ToastUtil.showToast(this, "没有更多数据");
					} else {
						if (pageNo == 1) {
							ToastUtil.showToast(this, "暂无数据");
						}
					}
				}
				// 判断是刷新还是加载更多
				if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
					// Old rows are replaced only by a pull-down's first page; the dialog path has
					// already cleared them, and load-more pages are appended.
					items.clear();
				}
				items.addAll(temp);
				adapter.notifyDataSetChanged();
				// empty view
				if (items.size() == 0) {
					// Based on all rows merged so far, so an empty load-more keeps the earlier
					// rows visible.
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				// refresh complete
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
				break;
			}
		}
	}

	@Override
	public void onSuccess() {
	}
}
