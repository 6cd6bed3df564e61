/*
 * Searches stores by keyword under the superiorId passed in by the caller, ten rows per page.
 * Nothing loads when the screen opens. The search icon, the right title text or the keyboard's
 * search action checks the keyword, resets to page 1, clears the list and calls loadData. Replies
 * with what code 1 reach onSucceed, which appends or replaces rows. Pull-to-refresh and load-more
 * resend the same request with a changed pageIndex.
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
import com.hj.app.galdaro.module.csdata.adapter.CountStoreDetailAdapter;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreBean;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreDetailBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.JsonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 云店搜索界面
 */
public class CSCountStoreSearchActivity extends BaseActivity implements HttpListener<String> {

	private ImageView titleLeftIv;
	private TextView titleTv;
	private ImageView searchIv;
	private EditText keywordEt;
	private TextView titleRightTv;
	private SmartRefreshLayout refreshLayout;
	private RecyclerView listView;
	private ImageView emptyIv;

	/**
	 * Page last requested. A new search or a refresh sets it to 1, load-more raises it, and an
	 * empty or failed load-more lowers it back.
	 */
	private int pageIndex = 1;
	private CountStoreDetailAdapter adapter;
	private List<CSCountStoreDetailBean> dataList = new ArrayList<>();

	/**
	 * Taken from the caller's superiorId extra, or 0 if the extra is absent, and sent unchanged
	 * with every search.
	 */
	private int superiorId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.achi_store_search_activity);
		super.onCreate(savedInstanceState);
		// No load happens here; the first request waits for a search with a non-empty keyword.
		setupList();
	}

	@Override
	public void initData() {
		superiorId = getIntent().getIntExtra("superiorId", 0);
	}

	@Override
	public void initListeners() {
		titleLeftIv.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		titleTv = findViewById(R.id.title_tv);
		titleTv.setText("搜索");
		titleLeftIv = findViewById(R.id.title_left_iv);
		searchIv = findViewById(R.id.title_search_iv);
		// The search icon and the right title text share one branch in onClick.
		searchIv.setOnClickListener(this);
		keywordEt = findViewById(R.id.title_search_et);
		titleRightTv = findViewById(R.id.title_right_tv);
		titleRightTv.setOnClickListener(this);

		keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// The keyboard's search action is routed through titleRightTv's click, so it goes
				// through the same empty-keyword check. Returning true marks the action as
				// handled.
				if (EditorInfo.IME_ACTION_SEARCH == i) {
					titleRightTv.performClick();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_iv:
				finish();
				break;
			case R.id.title_right_tv:
			case R.id.title_search_iv:
				// Only a completely empty field is rejected; text made only of spaces still
				// reaches loadData.
				if (TextUtils.isEmpty(keywordEt.getText().toString())) {
					ToastUtil.showToast(CSCountStoreSearchActivity.this, "请输入云店名称");
					return;
				}
				hideSoftKeyboard(CSCountStoreSearchActivity.this);
				// A new search starts from page 1 and shows an empty list until the reply arrives.
				pageIndex = 1;
				dataList.clear();
				adapter.notifyDataSetChanged();
				loadData();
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
			// Only what code 1 is handled, which matches loadData. A null parse result changes
			// nothing.
			CSCountStoreBean result = JsonUtil.parseObject(response.get(), CSCountStoreBean.class);
			if (null != result) {
				List<CSCountStoreDetailBean> items = result.getList();
				// On an empty reply the toast depends on the state: refresh shows 暂无数据, and
				// load-more steps pageIndex back so the same page is asked for next time.
				// Otherwise only page 1 shows 暂无数据.
				if (0 == items.size()) {
					if (RefreshState.Refreshing == refreshLayout.getState()) {// 下拉刷新结束
						ToastUtil.showToast(CSCountStoreSearchActivity.this, "暂无数据");
					} else if (RefreshState.Loading == refreshLayout.getState()) {// 上拉加载更多结束
						pageIndex--;
						ToastUtil.showToast(CSCountStoreSearchActivity.this, "没有更多数据");
					} else if (pageIndex == 1) {
						ToastUtil.showToast(CSCountStoreSearchActivity.this, "暂无数据");
					}
				}
				// Only a refresh of page 1 replaces rows; a new search has already cleared the
				// list, and load-more appends.
				if (RefreshState.Refreshing == refreshLayout.getState() && pageIndex == 1) {
					dataList.clear();
				}
				dataList.addAll(items);
				adapter.notifyDataSetChanged();
				// The empty image depends on the whole list, so an empty later page leaves the
				// earlier results visible.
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
		if (1 == what) {
			if (RefreshState.Loading == refreshLayout.getState()) {// 上拉加载更多失败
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
		adapter = new CountStoreDetailAdapter(this, dataList);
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

		adapter.setOnItemClickListener(new CountStoreDetailAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

			}
		});
	}

	/**
	 * The keyword is read from the field on every call, so refresh and load-more use whatever text
	 * the field holds at that moment.
	 */
	private void loadData() {
		JSONObject params = new JSONObject();
		params.put("pageNo", pageIndex);
		params.put("pageSize", 10);
		params.put("superiorId", superiorId);
		params.put("keyword", keywordEt.getText().toString());
		RemoteCallUtil.postJsonNoView(CSCountStoreSearchActivity.this,
				ApiUrls.cloudStoreListUrl,
				1,
				params.toJSONString(), this);
	}

}
