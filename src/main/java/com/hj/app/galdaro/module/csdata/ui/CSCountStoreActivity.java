/*
 * Shows a paged list of stores under one superior, ten per page, with a total count, a selectable
 * time range and a button that opens the search screen. initData reads the caller's extras and
 * builds the range options, and initViews binds the header, including the visible search icon.
 * onCreate applies the caller's range, builds the list and loads page 1. loadData posts pageNo,
 * pageSize, superiorId and timeDuring with what code 1. onSucceed appends or replaces rows and
 * adjusts pageIndex, while onFailed undoes a failed load-more step. Pull-to-refresh resets to page
 * 1, load-more moves forward one page, and the range dialog clears the list and reloads.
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
import com.hj.app.galdaro.module.csdata.adapter.CountStoreDetailAdapter;
import com.hj.app.galdaro.module.csdata.bean.CSCountGMDetailBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreDetailBean;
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

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 云店
 */
public class CSCountStoreActivity extends BaseActivity implements HttpListener<String> {

	private ImageView titleLeftIv;
	private TextView titleTv;
	private ImageView titleRightIv;
	private TextView countTv;
	private LinearLayout nameLayout;
	private TextView nameTv;
	private SmartRefreshLayout refreshLayout;
	private RecyclerView listView;
	private ImageView emptyIv;

	/**
	 * Page last requested. Refresh sets it to 1 and load-more raises it before loading; an empty
	 * or failed load-more lowers it back.
	 */
	private int pageIndex = 1;
	private CountStoreDetailAdapter adapter;
	/**
	 * Rows shown by the adapter. The list is given to the adapter in setupList and then only
	 * changed in place, each change followed by notifyDataSetChanged.
	 */
	private List<CSCountStoreDetailBean> dataList = new ArrayList<>();

	/**
	 * When true, superiorBean from the caller sets the name row and the superiorId used both by
	 * loadData and by the search screen.
	 */
	private boolean isFromHigh = false;
	private CSCountGMDetailBean superiorBean;
	private TextView timeDuringTv;
	private TextView dateShowTv;
	/**
	 * Range id sent as timeDuring. It starts empty, takes the caller's extra when isFromHigh is
	 * true, and takes the dialog choice afterwards.
	 */
	private String timeDuring = "";
	private List<BottomDialogItemBean> timeItems = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate. The code after it uses views that only
		// initViews assigns and the flag that only initData assigns, so it depends on the base
		// onCreate having run both.
		setContentView(R.layout.cs_count_gm_activity);
		super.onCreate(savedInstanceState);
		if (isFromHigh) {
			timeDuring = getIntent().getStringExtra("timeDuring");
			timeDuringTv.setText(getIntent().getStringExtra("timeDuringStr"));
			dateShowTv.setText(getIntent().getStringExtra("dateShowStr"));
		}
		setupList();
		loadData();
	}

	@Override
	public void initData() {
		this.isFromHigh = getIntent().getBooleanExtra("isFromHigh", false);
		if (isFromHigh) {
			// superiorBean is read only when isFromHigh is true; initViews, loadData and the
			// search button use it under the same condition.
			superiorBean = (CSCountGMDetailBean) getIntent().getSerializableExtra("CSCountGMDetailBean");
		}
		// The five range options are built only while the list is empty, so running initData again
		// adds no duplicates.
		if (0 == this.timeItems.size()) {
			BottomDialogItemBean bdib1 = new BottomDialogItemBean();
			bdib1.setId("");
			bdib1.setName("全部");
			this.timeItems.add(bdib1);
			BottomDialogItemBean bdib2 = new BottomDialogItemBean();
			bdib2.setId("today");
			bdib2.setName("今天");
			this.timeItems.add(bdib2);
			BottomDialogItemBean bdib3 = new BottomDialogItemBean();
			bdib3.setId("yesterday");
			bdib3.setName("昨天");
			this.timeItems.add(bdib3);
			BottomDialogItemBean bdib4 = new BottomDialogItemBean();
			bdib4.setId("latestWeek");
			bdib4.setName("最近一周");
			this.timeItems.add(bdib4);
			BottomDialogItemBean bdib5 = new BottomDialogItemBean();
			bdib5.setId("latestMonth");
			bdib5.setName("最近一个月");
			this.timeItems.add(bdib5);
		}
	}

	@Override
	public void initListeners() {
		titleLeftIv.setOnClickListener(this);
		titleRightIv.setOnClickListener(this);
		timeDuringTv.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		titleTv = findViewById(R.id.title_tv);
		titleTv.setText("云店统计");
		titleLeftIv = findViewById(R.id.title_left_iv);
		titleRightIv = findViewById(R.id.title_right_iv);
		// The search icon is made visible only on this screen; it shares the layout with the other
		// count screens.
		titleRightIv.setVisibility(View.VISIBLE);
		countTv = findViewById(R.id.count_tv);
		nameLayout = findViewById(R.id.name_ll);
		nameTv = findViewById(R.id.name_tv);
		if (isFromHigh) {
			nameLayout.setVisibility(View.VISIBLE);
			nameTv.setText(ValueConverter.toStringValue(this.superiorBean.getName()));
		} else {
			nameLayout.setVisibility(View.GONE);
		}
		this.timeDuringTv = findViewById(R.id.timeDuring_tv);
		this.dateShowTv = findViewById(R.id.dateShow_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_iv:
				finish();
				break;
			case R.id.title_right_iv:
				// superiorId follows the same rule as loadData, so the search screen looks within
				// the same superior as this list.
				int id = MyApplication.getInstance().getUserInfo().getId();
				int superiorId = isFromHigh ? superiorBean.getId() : id;
				Intent intent = new Intent(CSCountStoreActivity.this, CSCountStoreSearchActivity.class);
				intent.putExtra("superiorId", superiorId);
				startActivity(intent);
				break;
			// Choosing a range clears the list and reloads from page 1.
			case R.id.timeDuring_tv:
				DialogManager.newBottomDialog(CSCountStoreActivity.this, this.timeItems,
						new BottomDialogAdapter.IDialogItemClickListener() {
							@Override
							public void dialogItemClickListener(BottomDialogItemBean bdib) {
								timeDuringTv.setText(bdib.getName());
								timeDuring = bdib.getId();
								dateShowTv.setText(DateUtil.formatDayLabel(timeDuring));
								pageIndex = 1;
								dataList.clear();
								adapter.notifyDataSetChanged();
								((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(CSCountStoreActivity.this);
								loadData();
							}
						});
				break;
		}
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onError(String method, int error) {

	}

	@Override
	public void onSucceed(int what, Response<String> response) {
		if (1 == what) {
			// Only what code 1 is handled, which matches loadData. A null parse result leaves the
			// list and animations untouched.
			CSCountStoreBean result = JsonUtil.parseObject(response.get(), CSCountStoreBean.class);
			if (null != result) {
				// The total label comes from the reply's total field, not from the row count, so
				// it stays the same while pages are added.
				countTv.setText(ValueConverter.toStringValue(result.getTotal()) + "家");
				List<CSCountStoreDetailBean> items = result.getList();
				// Example: load-more raises pageIndex from 2 to 3. If page 3 comes back empty, it
				// drops back to 2, so the next load-more asks for page 3 again.
				if (0 == items.size()) {
					if (RefreshState.Refreshing == refreshLayout.getState()) {// 下拉刷新结束
						ToastUtil.showToast(CSCountStoreActivity.this, "暂无数据");
					} else if (RefreshState.Loading == refreshLayout.getState()) {// 上拉加载更多结束
						pageIndex--;
						ToastUtil.showToast(CSCountStoreActivity.this, "没有更多数据");
					} else if (pageIndex == 1) {
						ToastUtil.showToast(CSCountStoreActivity.this, "暂无数据");
					}
				}
				// Only a pull-to-refresh of page 1 replaces the rows; load-more and the initial or
				// range reloads append. Those reloads start from a list that was already empty.
				if (RefreshState.Refreshing == refreshLayout.getState() && pageIndex == 1) {
					dataList.clear();
				}
				dataList.addAll(items);
				adapter.notifyDataSetChanged();
				// The empty image depends on the whole list, so an empty later page keeps the
				// earlier rows on screen.
				if (0 == dataList.size()) {
					emptyIv.setVisibility(View.VISIBLE);
				} else {
					emptyIv.setVisibility(View.GONE);
				}
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}
		}
	}

	@Override
	public void onFailed(int what, Response<String> response) {
		// On failure the animations are stopped, and a load-more increment is undone.
		if (1 == what) {
			if (RefreshState.Loading == refreshLayout.getState()) {
				pageIndex--;
			}
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	private void setupList() {
		emptyIv = findViewById(R.id.empty_iv);
		refreshLayout = findViewById(R.id.refreshLayout_srl);
		listView = findViewById(R.id.listView_rv);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		listView.setLayoutManager(manager);
		// The adapter is built over dataList, which every reply afterwards changes in place.
		adapter = new CountStoreDetailAdapter(this, dataList);
		listView.setAdapter(adapter);

		// Refresh restarts at page 1; onSucceed then clears the old rows before adding the new
		// ones.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				pageIndex = 1;
				loadData();
			}
		});

		// The page is raised before the request is sent, and onSucceed or onFailed lower it again
		// if that page is empty or the request fails.
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				pageIndex++;
				loadData();
			}
		});

		adapter.setOnItemClickListener(new CountStoreDetailAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

			}
		});
	}

	private void loadData() {
		JSONObject params = new JSONObject();
		// Pages are numbered from 1, ten rows each, so pageIndex 3 asks for rows 21 to 30 of the
		// server's order.
		params.put("pageNo", pageIndex);
		params.put("pageSize", 10);
		int id = MyApplication.getInstance().getUserInfo().getId();
		// superiorId is the caller's entry id when isFromHigh is true, otherwise the logged-in
		// user's id.
		params.put("superiorId", isFromHigh ? superiorBean.getId() : id);
		params.put("timeDuring", timeDuring);
		RemoteCallUtil.postJsonNoView(CSCountStoreActivity.this,
				ApiUrls.cloudStoreListUrl,
				1,
				params.toJSONString(), this);
	}

}
