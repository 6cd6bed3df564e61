/*
 * Searches cloud stores by name under the superiorId passed in the intent, showing the results
 * page by page, 10 per page. A search from the button, the search icon or the keyboard's search
 * action clears the list and asks for page 1. Pull-down and load-more change pageNo and send the
 * request again. onSucceed and onFailed update items and roll pageNo back the same way the count
 * screen does.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.os.Bundle;
import app.common.ApiUrls;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csdata.adapter.CSStoreCountAdapter;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreDetailBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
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

public class InviteCSCountStoreSearchActivity extends BaseActivity
		implements HttpListener<String> {

	// ----variable------------------------------------------------------------
	private TextView titleTv, titleRightTv;
	private ImageView titleLeftIv;
	private EditText searchEt;
	private ImageView titleSearchIv;
	// recycler view list
	private int pageNo = 1;
	private SmartRefreshLayout refreshLayout;
	private RecyclerView listView;
	private ImageView emptyView;
	private List<CSCountStoreDetailBean> items = new ArrayList<>();
	private CSStoreCountAdapter adapter;
	// receive param
	private int superiorId;

	@Override
	public void initData() {
		// A missing extra gives 0, and that value is sent as the superiorId.
		superiorId = getIntent().getIntExtra("superiorId", 0);
	}

	@Override
	public void initViews() {
		// 标题
		titleTv = (TextView)findViewById(R.id.title_tv);
		titleTv.setText("搜索");
		titleLeftIv = (ImageView)findViewById(R.id.title_left_iv);
		// 查询
		titleSearchIv = (ImageView)findViewById(R.id.title_search_iv);
		titleSearchIv.setOnClickListener(this);
		searchEt = (EditText)findViewById(R.id.title_search_et);
		titleRightTv = (TextView)findViewById(R.id.title_right_tv);
		titleRightTv.setOnClickListener(this);
		// The keyboard's search key is sent to the same click handler as the button, so it gets
		// the same empty-keyword check and list reset.
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (EditorInfo.IME_ACTION_SEARCH == actionId) {
					titleRightTv.performClick();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void initListeners() {
		titleLeftIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_iv:
				finish();
				break;
			case R.id.title_search_iv:
			case R.id.title_right_tv:
				// 搜索
				String keyword = searchEt.getText().toString();
				// An empty box stops the search before the list is cleared, so the previous
				// results stay on screen.
				if (TextUtils.isEmpty(keyword)) {
					ToastUtil.showToast(this, "请输入云店名称");
					return;
				}
				// 隐藏键盘
				hideSoftKeyboard(this);
				// 清空列表
				pageNo = 1;
				// pageNo is reset and the rows cleared before the request, so results from an
				// earlier keyword are not mixed with the new ones.
				items.clear();
				adapter.notifyDataSetChanged();
				requestSearchList();  // 云店搜索
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the views exist before initSearchList looks
		// them up.
		setContentView(R.layout.achi_store_search_activity);
		super.onCreate(savedInstanceState);
		// 初始化列表
		initSearchList();
	}

	// 下拉刷新列表
	private void initSearchList() {
		// 获取控件
		emptyView = findViewById(R.id.empty_iv);
		refreshLayout = findViewById(R.id.refreshLayout_srl);
		listView = findViewById(R.id.listView_rv);
		// 给listView设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		listView.setLayoutManager(layoutManager);
		// 给listView设置Adapter
		adapter = new CSStoreCountAdapter(InviteCSCountStoreSearchActivity.this, items);
		listView.setAdapter(adapter);
		// 初始化刷新，加载更多
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {  // 下拉刷新
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Pull-down has no empty-keyword check, so it can request with an empty keyword.
				pageNo = 1;
				requestSearchList();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 加载更多
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				pageNo++;
				requestSearchList();
			}
		});
		// item列表事件
		adapter.setOnItemClickListener(new CSStoreCountAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
			}
		});
	}

	// 云店搜索
	private void requestSearchList() {
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("pageNo", pageNo);
		jsonParams.put("pageSize", 10);
		jsonParams.put("superiorId", superiorId);
		// The keyword is read from the box on every request, so a pull-down or load-more uses
		// whatever is typed now, even if it was never submitted.
		jsonParams.put("keyword", this.searchEt.getText().toString());
		jsonParams.put("isInvite", 1);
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
				if (RefreshState.Loading == refreshLayout.getState()) {
					// Undoes the pageNo++ from onLoadMore after a failed page.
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
				// When the reply cannot be parsed, nothing below runs and the current rows stay.
				if (groupBean == null) {
					return;
				}
				// 云店
				List<CSCountStoreDetailBean> temp = groupBean.getList();
				// 装载列表是否有数据
				if (temp.size() == 0) {
					// A search submitted with the button runs with no gesture active, so an empty
					// first page gives "暂无数据" through the pageNo == 1 branch; an empty load-more
					// moves pageNo back one.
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
					// Only a pull-down's first page replaces rows here; a submitted search has
					// already cleared them in onClick.
					items.clear();
				}
				items.addAll(temp);
				adapter.notifyDataSetChanged();
				// empty view
				if (items.size() == 0) {
					// Shown only when no rows remain at all after this page is merged.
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
