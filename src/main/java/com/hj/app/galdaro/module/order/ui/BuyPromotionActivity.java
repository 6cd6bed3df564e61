/*
 * Shows promotional goods (request type 4) ten per page, a cart badge count and the store's
 * promotion balance, and opens the cart sheet with the amount available to spend. loadGoods and
 * loadShopCarCount post with request codes 1 and 2, and onSucceed routes each response to the
 * goods list or to the badge. Load-more advances pageNo, and an empty or failed page rolls it
 * back. The badge is loaded at start and again on each ORDER_SHOP_CAR_REFRESH event, which arrives
 * on the main thread while the activity is registered between onCreate and onDestroy.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import app.common.ApiUrls;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.SaleGoodsAdapter;
import com.hj.app.galdaro.module.order.bean.SaleGoodsBean;
import com.hj.app.galdaro.module.order.bean.ShopCarBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.EventType;

public class BuyPromotionActivity extends BaseFragmentActivity implements HttpListener,View.OnClickListener{
	/**
	 * Read again on every onResume, so the balance shown and the amount given to the cart follow
	 * the latest user info.
	 */
	private UserInfoBean userInfo;

	private ImageView backIv;
	private TextView titleTv;
	private TextView promotionTv;
	private TextView shopCarNumTv;
	private SmartRefreshLayout refreshLayout;
	private RecyclerView listView;
	private ImageView emptyIv;

	private SaleGoodsAdapter adapter;

	private LinearLayout giftAmountLl;
	private TextView giftAmountTv;
	/**
	 * Extra amount passed in by the caller; read only when previewOrder is true, and then added to
	 * the store balance when the cart opens.
	 */
	private BigDecimal promotionAmount;

	private int pageNo = 1;
	private List<SaleGoodsBean> goodsList = new ArrayList<>();

	/**
	 * Preview mode, taken from the intent extra of the same name, shows the extra amount row and
	 * adds that amount to the cart total.
	 */
	private boolean previewOrder=false;

	private void initView() {
		backIv=(ImageView) findViewById(R.id.title_left_iv);
		backIv.setOnClickListener(this);
		titleTv=(TextView) findViewById(R.id.title_tv);
		titleTv.setText("购买促销品");
		promotionTv=findViewById(R.id.gift_tv);

		shopCarNumTv=(TextView)findViewById(R.id.shopCarNum_tv);
		findViewById(R.id.shopCar_rl).setOnClickListener(this);

		giftAmountLl=(LinearLayout)findViewById(R.id.giftAmount_ll);
		giftAmountTv=(TextView)findViewById(R.id.giftAmount_tv);

		// Without the extra the flag stays false, the amount row keeps its layout visibility and
		// promotionAmount stays null.
		previewOrder= getIntent().getBooleanExtra("previewOrder",false);
		if (previewOrder) {
			giftAmountLl.setVisibility(View.VISIBLE);
			promotionAmount= (BigDecimal) getIntent().getSerializableExtra("promotionAmount");
			giftAmountTv.setText("+"+ ValueConverter.formatDecimal(promotionAmount));
		}
	}

	private void initRecyclerView(){
		emptyIv=findViewById(R.id.empty_iv);

		refreshLayout= findViewById(R.id.refreshLayout_srl);

		listView=findViewById(R.id.listView_rv);
		LinearLayoutManager mLayoutManager=new LinearLayoutManager(this);
		listView.setLayoutManager(mLayoutManager);
		adapter=new SaleGoodsAdapter(this,goodsList, 3);
		listView.setAdapter(adapter);

		// Only load-more paging is offered; the refresh listener restarts from page 1 if a refresh
		// does run.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				pageNo = 1;
				loadGoods();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				pageNo++;
				loadGoods();
			}
		});

		adapter.setOnSaleGoodsClickListener(new SaleGoodsAdapter.OnSaleGoodsClickListener() {
			@Override
			public void onAddShopCarClick(View addShopCarBtn, int position) {
				SaleGoodsBean goodsBean = goodsList.get(position);
				// The dialog gets the goods' id as its fragment tag and 5, the same value
				// loadShopCarCount sends as cartType and the detail screen gets as productType.
				SaleGoodsAddCardDialog dialog= SaleGoodsAddCardDialog.newInstance(goodsBean, 5);
				dialog.show(getSupportFragmentManager(),ValueConverter.toStringValue(goodsBean.getId()));
			}

			@Override
			public void onProductNameClick(View productNameTv, int position) {
				SaleGoodsBean goodsBean = goodsList.get(position);
				Intent intent = new Intent(BuyPromotionActivity.this, SaleGoodsDetailActivity.class);
				intent.putExtra("productId", goodsBean.getId());
				intent.putExtra("productType", 5);
				startActivity(intent);
			}
		});
	}

	private void loadGoods(){
		JSONObject params=new JSONObject();
		params.put("type", 4);
		params.put("pageNo", pageNo);
		params.put("pageSize", 10);
		// Code 1 routes the response to the goods branches of onSucceed and onFailed.
		RemoteCallUtil.postJsonNoView(BuyPromotionActivity.this, ApiUrls.mallSpecialProductListUrl, 1,params.toJSONString(), this);
	}

	private void loadShopCarCount(){
		JSONObject params=new JSONObject();
		params.put("cartType", 5);
		// Code 2 updates the badge; onFailed ignores it, so a failed count leaves the badge as it
		// was.
		RemoteCallUtil.postJsonNoView(BuyPromotionActivity.this, ApiUrls.mallCartCountUrl, 2,params.toJSONString(), this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_left_iv:
				finish();
				break;
			case R.id.shopCar_rl:
				// The cart gets the store's promotion balance, plus the passed-in amount in
				// preview mode. For example, a balance of 50 with an extra of 20 passes 70. The
				// userInfo from onResume may be null or have no store; zero is used then.
				BigDecimal promotionAmount=(userInfo!=null && userInfo.getStore()!=null) ? userInfo.getStore().getPromotion() : BigDecimal.ZERO;
				if (previewOrder) {
					promotionAmount=promotionAmount.add(this.promotionAmount);
				}
				// The third argument passes the preview flag on to the cart sheet.
				ShopCarFragment shopCarFragment=ShopCarFragment.newInstanceWithAmount(5,promotionAmount,previewOrder);
				shopCarFragment.show(getSupportFragmentManager(), "ShopCarDialog");
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_promotion_activity);

		initView();

		initRecyclerView();
		EventBus.getDefault().register(this);

		loadGoods();
		loadShopCarCount();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the register call in onCreate, so no events are delivered
		// after the activity is destroyed.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventType event) {
		Log.d(TAG, "onEventMainThread:" + event.name());
		switch (event) {
			case ORDER_SHOP_CAR_REFRESH:
				loadShopCarCount();
				break;
		}
	}

	@Override
	public void onFailed(int what, com.yolanda.nohttp.rest.Response response) {
		if (1 == what) {
			// A failed load-more steps pageNo back so the next pull asks for the same page again.
			if (RefreshState.Loading == refreshLayout.getState()) {
				pageNo--;
			}
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		userInfo= MyApplication.getInstance().getUserInfo();
		// Both checks guard the label; when either is missing it keeps its previous text.
		if (userInfo!=null) {
			if (userInfo.getStore()!=null) {
				promotionTv.setText(ValueConverter.formatDecimal(userInfo.getStore().getPromotion()));
			}
		}
	}

	// what: 1 商品列表, 2 购物车数量
	@Override
	public void onSucceed(int what, Response response) {
		if (1 == what) {
			List<SaleGoodsBean> goodss=JsonUtil.parseList((String) response.get(),SaleGoodsBean.class);
			// Refreshing or a plain first-page load shows the no-data toast. A load-more rolls
			// pageNo back, e.g. an empty page 3 leaves pageNo at 2.
			if (goodss.size()==0) {
				if (RefreshState.Refreshing == refreshLayout.getState()) {
					ToastUtil.showToast(this, "暂无数据");
				} else if (RefreshState.Loading == refreshLayout.getState()) {
					pageNo--;
					ToastUtil.showToast(this, "没有更多数据");
				} else {
					if (pageNo == 1) {
						ToastUtil.showToast(this, "暂无数据");
					}
				}
			}
			// Only a refresh of page 1 replaces the list; every other load appends.
			if (RefreshState.Refreshing == refreshLayout.getState()) {
				if (pageNo==1) {
					goodsList.clear();
				}
			}
			goodsList.addAll(goodss);
			adapter.notifyDataSetChanged();

			if (goodsList.size() == 0) {
				emptyIv.setVisibility(View.VISIBLE);
			} else {
				emptyIv.setVisibility(View.GONE);
			}

			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		} else if (2 == what) {
			ShopCarBean shopCarBean=JsonUtil.parseObject((String) response.get(),ShopCarBean.class);
			// A positive count shows the badge with the number, e.g. 3 shows "3"; zero or less
			// hides it with INVISIBLE, which keeps its space in the layout.
			if(shopCarBean.getNum()>0){
				shopCarNumTv.setText(ValueConverter.toStringValue(shopCarBean.getNum()));
				shopCarNumTv.setVisibility(View.VISIBLE);
			}else{
				shopCarNumTv.setVisibility(View.INVISIBLE);
			}
		}
	}
}
