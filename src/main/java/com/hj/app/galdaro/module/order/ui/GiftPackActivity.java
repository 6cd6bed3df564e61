/*
 * Shows one gift-pack category: the header with its title, purchase rule and validity dates, and
 * below it the packs that category contains. The category bean arrives as an intent extra, and its
 * id is posted to the category-detail endpoint under request code 1. onSucceed binds the header,
 * derives canBuy from the bought count against the category limit, and fills packList. Tapping a
 * pack opens GiftPackDetailActivity with the pack, the category id and canBuy. A GIFT_PACK_REFRESH
 * event on the EventBus empties the list and requests it again.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.EventType;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.GiftPackAdapter;
import com.hj.app.galdaro.module.order.bean.GiftPackInfoBean;
import com.hj.app.galdaro.module.order.bean.GiftPackInfoListBean;
import com.hj.app.galdaro.module.order.bean.GiftPackListBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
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

public class GiftPackActivity extends BaseFragmentActivity implements HttpListener, View.OnClickListener{

	private ImageView backIv;

	private TextView titleTv;
	private TextView ruleTv;
	private TextView dateTv;

	private SmartRefreshLayout refreshLayout;
	private RecyclerView listView;
	private ImageView emptyIv;

	private GiftPackAdapter adapter;

	/**
	 * Changed by the refresh and load-more listeners, but requestDetail sends only the category
	 * id, so here pageNo only steers the empty-result toasts and the page-1 clear in onSucceed.
	 */
	private int pageNo = 1;

	/**
	 * Handed to the adapter in setupList; later changes are made to this list and followed by
	 * notifyDataSetChanged instead of building a new adapter.
	 */
	private List<GiftPackInfoListBean> packList = new ArrayList<GiftPackInfoListBean>();

	/**
	 * Read from the intent in onCreate before the first requestDetail call; both the request and
	 * the item click read its id.
	 */
	private GiftPackListBean packListBean;

	/**
	 * Recomputed by bindInfo on every successful detail response; the value at tap time is
	 * forwarded to the detail screen.
	 */
	private boolean canBuy = true;

	private void initView() {
		backIv = (ImageView) findViewById(R.id.title_left_iv);
		backIv.setOnClickListener(this);

		titleTv = (TextView) findViewById(R.id.giftTitle_tv);
		ruleTv = (TextView) findViewById(R.id.giftRule_tv);
		dateTv = (TextView) findViewById(R.id.giftDate_tv);
	}

	private void setupList() {
		emptyIv = (ImageView) findViewById(R.id.empty_iv);

		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);
		listView = (RecyclerView) findViewById(R.id.listView_rv);

		final LinearLayoutManager manager = new LinearLayoutManager(this);
		listView.setLayoutManager(manager);
		adapter = new GiftPackAdapter(this, packList);
		listView.setAdapter(adapter);

		// Both pull gestures are switched off, so the page loads in onCreate and again on
		// GIFT_PACK_REFRESH, not by pulling.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {// 下拉刷新
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				pageNo = 1;
				requestDetail();
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {// 上拉加载
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				pageNo++;
				requestDetail();
			}
		});

		adapter.setListener(new GiftPackAdapter.OnGiftPackClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// position indexes packList, the same list the adapter was built with.
				GiftPackInfoListBean infoListBean = packList.get(position);

				Intent intent = new Intent(GiftPackActivity.this, GiftPackDetailActivity.class);
				intent.putExtra("GiftPackInfoListBean", infoListBean);
				// The category id; the detail screen keeps it as packId and uses it, together with
				// the pack's own id, as the key for saved selections.
				intent.putExtra("GiftPackList_Id", packListBean.getId());
				intent.putExtra("giftPackCanBuyFlag", canBuy);

				startActivity(intent);
			}
		});
	}

	/**
	 * Fills the header from the detail response and sets canBuy, which both the adapter and later
	 * item taps depend on.
	 */
	private void bindInfo(final GiftPackInfoBean infoBean) {
		titleTv.setText(ValueConverter.toStringValue(infoBean.getTitle()));
		ruleTv.setText("购买规则: " + ValueConverter.toStringValue(infoBean.getDescription()));
		dateTv.setText("生效时间:"
				+ DateUtil.formatDateWithPattern(infoBean.getStartTime(), "yyyy年MM月dd日") + "-"
				+ DateUtil.formatDateWithPattern(infoBean.getEndTime(), "yyyy年MM月dd日"));

		// For example, boughtNum 2 with categoryLimitNum 3 gives canBuy true, while 3 and 3 gives
		// false; a limit of 0 with nothing bought also gives false.
		if (infoBean.getBoughtNum() < infoBean.getCategoryLimitNum()){
			canBuy = true;
		}else{
			canBuy = false;
		}

		adapter.setActive(canBuy);
	}

	private void requestDetail() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", packListBean.getId());

		// Request code 1 is the value onSucceed and onFailed match on as what.
		RemoteCallUtil.requestJson(this, ApiUrls.mallPackCategoryDetailUrl, 1,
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
		setContentView(R.layout.gift_pack_activity);
		// From API 21, content is laid out under a transparent status bar that uses dark icons.
		if (Build.VERSION.SDK_INT >= 21) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}

		// Must be read before requestDetail below, which dereferences it.
		packListBean = (GiftPackListBean) getIntent().getSerializableExtra("GiftPackListBean");

		initView();
		setupList();

		// Registered here and unregistered in onDestroy, so events are only received while the
		// activity exists.
		EventBus.getDefault().register(this);

		requestDetail();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventType eventType) {
		Log.d(TAG, "onEventMainThread:" + eventType.name());
		switch (eventType) {
			case GIFT_PACK_REFRESH:
				// onSucceed clears only during a page-1 refresh, so without this explicit clear
				// the reloaded packs would be appended after the old ones.
				packList.clear();
				adapter.notifyDataSetChanged();
				requestDetail();
				break;
			default:
				break;
		}
	}

	@Override
	public void onFailed(int what, Response response) {
		if (1 == what) {
			// Stops whichever spinner is running so a failed request does not leave the layout
			// stuck in a loading state.
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public void onSucceed(int what, Response response) {
		if(1 == what){
			GiftPackInfoBean giftPackInfoBean = JsonUtil.parseObject((String) response.get(), GiftPackInfoBean.class);

			// Bound before the list is updated, so adapter.setActive has been applied before
			// notifyDataSetChanged redraws the rows.
			bindInfo(giftPackInfoBean);

			List<GiftPackInfoListBean> list = giftPackInfoBean.getPackList();

			// On an empty result, a refresh or a first page shows the no-data toast; a load-more
			// steps pageNo back and shows the no-more-data toast.
			if(list.size() == 0) {
				if (RefreshState.Refreshing == refreshLayout.getState()) {
					ToastUtil.showToast(this, "暂无数据");
				} else if (RefreshState.Loading == refreshLayout.getState()) {
					pageNo--;
					ToastUtil.showToast(this, "没有更多数据");
				}else{
					if(pageNo == 1){
						ToastUtil.showToast(this, "暂无数据");
					}
				}
			}

			// Old rows are dropped only on a page-1 refresh; any other response is appended.
			if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
				packList.clear();
			}

			packList.addAll(list);
			adapter.notifyDataSetChanged();

			// The empty image depends on the whole accumulated list, not on this response alone.
			if(packList.size() == 0){
				emptyIv.setVisibility(View.VISIBLE);
			}else{
				emptyIv.setVisibility(View.GONE);
			}

			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}
}
