/*
 * Lists the entries under one superior with a total count, fetched in a single request (level 2)
 * for a chosen time range, and lets the user open the next level for any entry. initData reads the
 * caller's extras and builds the range options, and initViews binds the header. onCreate then
 * copies the caller's range, builds the list in setupList and calls loadData. loadData posts the
 * request with this activity as listener and what code 1, and onSucceed fills dataList, the total
 * label and the empty image. Picking a range feeds the new id back into loadData, and tapping an
 * item passes it on in the next screen's intent.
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

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 省级
 */
public class CSCountProvinceActivity extends BaseActivity implements HttpListener<String> {

	private ImageView titleLeftIv;
	private TextView titleTv;
	private TextView countTv;
	private LinearLayout nameLayout;
	private TextView nameTv;
	private SmartRefreshLayout refreshLayout;
	private RecyclerView listView;
	private ImageView emptyIv;

	/**
	 * Page counter. loadData here sends no page number, so this value only decides which
	 * empty-result toast onSucceed shows and whether a refresh clears the list.
	 */
	private int pageIndex = 1;
	private CountGmDetailAdapter adapter;
	/**
	 * Rows shown by the adapter. The list is handed to the adapter in setupList and afterwards
	 * only changed in place, each change followed by notifyDataSetChanged.
	 */
	private List<CSCountGMDetailBean> dataList = new ArrayList<>();

	/**
	 * Read from the isFromHigh extra in initData. When true, superiorBean supplies both the name
	 * row and the superiorId sent by loadData; when false, the logged-in user's id is sent
	 * instead.
	 */
	private boolean isFromHigh = false;
	private CSCountGMDetailBean superiorBean;
	private TextView timeDuringTv;
	private TextView dateShowTv;
	/**
	 * Range id sent as timeDuring. It starts empty, takes the caller's extra when isFromHigh is
	 * true, and takes the chosen item's id from the range dialog.
	 */
	private String timeDuring = "";
	/**
	 * Options for the range dialog: the ids go into timeDuring and the names are shown in
	 * timeDuringTv.
	 */
	private List<BottomDialogItemBean> timeItems = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate. The lines after it use timeDuringTv and
		// dateShowTv, which only initViews assigns, and isFromHigh, which only initData assigns,
		// so they rely on the base onCreate having run both.
		setContentView(R.layout.cs_count_gm_activity);
		super.onCreate(savedInstanceState);
		if (isFromHigh) {
			timeDuring = getIntent().getStringExtra("timeDuring");
			timeDuringTv.setText(getIntent().getStringExtra("timeDuringStr"));
			dateShowTv.setText(getIntent().getStringExtra("dateShowStr"));
		}
		// setupList must run before loadData so that refreshLayout, adapter and emptyIv exist when
		// the reply reaches onSucceed.
		setupList();
		loadData();
	}

	@Override
	public void initData() {
		// This must run before initViews, which reads superiorBean whenever isFromHigh is true.
		this.isFromHigh = getIntent().getBooleanExtra("isFromHigh", false);
		if (isFromHigh) {
			superiorBean = (CSCountGMDetailBean) getIntent().getSerializableExtra("CSCountGMDetailBean");
		}
		// The size check keeps the five options from being added a second time if initData runs
		// again on this instance.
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
		timeDuringTv.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		titleTv = findViewById(R.id.title_tv);
		titleTv.setText("督导云店统计");
		titleLeftIv = findViewById(R.id.title_left_iv);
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
			case R.id.timeDuring_tv:
				// Choosing an option updates both labels, empties the list and reloads for the new
				// range.
				DialogManager.newBottomDialog(CSCountProvinceActivity.this, this.timeItems,
						new BottomDialogAdapter.IDialogItemClickListener() {
							@Override
							public void dialogItemClickListener(BottomDialogItemBean bdib) {
								timeDuringTv.setText(bdib.getName());
								timeDuring = bdib.getId();
								dateShowTv.setText(DateUtil.formatDayLabel(timeDuring));
								dataList.clear();
								adapter.notifyDataSetChanged();
								((HttpManager) ServiceLocator.getService("HTTP")).cancelBySign(CSCountProvinceActivity.this);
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
		// Only what code 1 is handled, which is the code loadData passes.
		if (1 == what) {
			CSCountGMBean result = JsonUtil.parseObject(response.get(), CSCountGMBean.class);
			if (null != result) {
				countTv.setText(ValueConverter.toStringValue(result.getNumTotal()) + "家");
				List<CSCountGMDetailBean> items = result.getList();
				// On an empty reply the toast depends on the refresh state. Pull-to-refresh shows
				// 暂无数据, and load-more steps pageIndex back because that page was empty. Otherwise
				// 暂无数据 appears only for page 1.
				if (0 == items.size()) {
					if (RefreshState.Refreshing == refreshLayout.getState()) {// 下拉刷新结束
						ToastUtil.showToast(CSCountProvinceActivity.this, "暂无数据");
					} else if (RefreshState.Loading == refreshLayout.getState()) {// 上拉加载更多结束
						pageIndex--;
						ToastUtil.showToast(CSCountProvinceActivity.this, "没有更多数据");
					} else if (pageIndex == 1) {
						ToastUtil.showToast(CSCountProvinceActivity.this, "暂无数据");
					}
				}
				// Only a pull-to-refresh of page 1 replaces the list; every other reply is
				// appended after the rows already shown.
				if (RefreshState.Refreshing == refreshLayout.getState() && pageIndex == 1) {
					dataList.clear();
				}
				dataList.addAll(items);
				adapter.notifyDataSetChanged();
				// The empty image follows the whole list, not the reply, so an empty load-more
				// keeps the earlier rows visible.
				if (0 == dataList.size()) {
					emptyIv.setVisibility(View.VISIBLE);
				} else {
					emptyIv.setVisibility(View.GONE);
				}
				// Both finish calls run together, which stops whichever animation started this
				// request.
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}
		}
	}

	@Override
	public void onFailed(int what, Response<String> response) {
		// A failed request only stops the animations; the list and pageIndex stay as they were.
		if (1 == what) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	private void setupList() {
		emptyIv = findViewById(R.id.empty_iv);
		refreshLayout = findViewById(R.id.refreshLayout_srl);
		// Pull-to-refresh and load-more are both turned off, so the loads shown for this screen
		// come from onCreate and the range dialog.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setEnableRefresh(false);
		listView = findViewById(R.id.listView_rv);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		listView.setLayoutManager(manager);
		adapter = new CountGmDetailAdapter(this, dataList, "MANAGER");
		listView.setAdapter(adapter);

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				pageIndex = 1;
				loadData();
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				pageIndex++;
				loadData();
			}
		});

		adapter.setOnItemClickListener(new CountGmDetailAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The tapped entry is passed on with isFromHigh set to true and with the current
				// range id and labels. These are the same extra keys that initData and onCreate
				// read, so the next level opens under this entry with the same range.
				CSCountGMDetailBean gmBean = dataList.get(position);
				Intent intent = new Intent(CSCountProvinceActivity.this, CSCountAreaActivity.class);
				intent.putExtra("CSCountGMDetailBean", gmBean);
				intent.putExtra("isFromHigh", true);
				intent.putExtra("timeDuringStr", timeDuringTv.getText().toString().trim());
				intent.putExtra("dateShowStr", dateShowTv.getText().toString().trim());
				intent.putExtra("timeDuring", timeDuring);
				startActivity(intent);
			}
		});
	}

	private void loadData() {
		JSONObject params = new JSONObject();
		// Level is fixed at 2. superiorId is the opened entry's id, or the user's own id on a
		// top-level visit.
		params.put("level", 2);
		params.put("timeDuring", timeDuring);
		int id = MyApplication.getInstance().getUserInfo().getId();
		params.put("superiorId", isFromHigh ? superiorBean.getId() : id);
		RemoteCallUtil.postJsonNoView(CSCountProvinceActivity.this,
				ApiUrls.cloudStoreSuperiorUrl,
				1,
				params.toJSONString(), this);
	}

}
