/*
 * Shows the products inside one gift pack and lets the user choose spec quantities before ordering
 * the pack. The pack bean, the category id and the canBuy flag arrive as intent extras. Product
 * pages come from the pack-detail endpoint (code 1), and quantities saved in GiftPackSelectionDb
 * are overlaid on them. GiftPackGoodsSpecsDialog edits the selections, and a
 * GIFT_PACK_PRODUCT_REFRESH event re-reads them and re-evaluates the confirm button. Confirming
 * posts the selected specs to the order-confirm endpoint (code 2) and opens OrderConfirmActivity.
 * GIFT_PACK_ORDER_CONFIRM tells the pack screen to reload, clears this pack's saved selections and
 * closes the screen.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.EventType;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import db.GiftPackSelectionDb;
import com.hj.app.galdaro.module.order.adapter.GiftPackProductAdapter;
import com.hj.app.galdaro.module.order.bean.GiftPackDetailBean;
import com.hj.app.galdaro.module.order.bean.GiftPackInfoListBean;
import com.hj.app.galdaro.module.order.bean.GiftPackProdSpecsBean;
import com.hj.app.galdaro.module.order.bean.GiftPackProductBean;
import com.hj.app.galdaro.module.order.bean.OrderConfirmBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import app.model.layout.PageLayout;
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

public class GiftPackDetailActivity extends BaseFragmentActivity implements HttpListener, View.OnClickListener{

	private ImageView backIv;

	private TextView titleTv;
	private TextView priceTv;
	private TextView infoTv;

	private RelativeLayout bottomLayout;
	private Button confirmBtn;

	private SmartRefreshLayout refreshLayout;
	private RecyclerView listView;
	private ImageView emptyIv;

	private GiftPackProductAdapter productAdapter;

	private int pageNo = 1;

	/**
	 * Read from the intent in onCreate before initView and setupList, both of which dereference it
	 * at once.
	 */
	private GiftPackInfoListBean packInfo;
	/**
	 * Null until the first code-1 response succeeds; the specs dialog reads its id.
	 */
	private GiftPackDetailBean detailBean;

	/**
	 * Comes from the giftPackCanBuyFlag extra and defaults to true when that extra is absent.
	 */
	private boolean canBuy = true;
	/**
	 * Mirrors the last result of refreshConfirmState; onClick submits only while it is true.
	 */
	private boolean canConfirm = false;

	private List<GiftPackProductBean> productList = new ArrayList<GiftPackProductBean>();

	/**
	 * The category id from the GiftPackList_Id extra, default 0; it is the first part of every
	 * selection key.
	 */
	private int packId = 0;

	private void initView() {
		backIv = (ImageView) findViewById(R.id.title_left_iv);
		backIv.setOnClickListener(this);

		titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(packInfo.getTitle());

		priceTv = (TextView) findViewById(R.id.giftTitle_tv);
		priceTv.setText("¥"+ValueConverter.formatDecimal(packInfo.getPrice()));

		infoTv = (TextView) findViewById(R.id.giftInfo_tv);
		infoTv.setText("礼包介绍:"+packInfo.getDescription());

		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_rl);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		confirmBtn.setOnClickListener(this);
	}

	/**
	 * Confirm is allowed only when every product's selectNum has reached its required num. For
	 * example, products needing 2 and 1 with 2 and 0 selected give false and a grey button. With
	 * an empty productList the loop never runs, so the result is true.
	 */
	private boolean refreshConfirmState() {
		// This local shadows the field; the field is written below, after the loop decides.
		boolean canConfirm = true;
		for(GiftPackProductBean productBean : productList){
			if(productBean.getSelectNum() < productBean.getNum()){
				canConfirm = false;
			}
		}

		if(canConfirm){
			this.canConfirm = true;
			confirmBtn.setBackground(getResources().getDrawable(R.drawable.shape_green_bg));
		}else{
			this.canConfirm = false;
			confirmBtn.setBackground(getResources().getDrawable(R.drawable.shape_grey_btn_bg));
		}

		return canConfirm;
	}

	private void setupList() {
		emptyIv = (ImageView) findViewById(R.id.empty_iv);

		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);
		listView = (RecyclerView) findViewById(R.id.listView_rv);

		// Product pages are appended to productList and shown through productAdapter.
		final LinearLayoutManager manager = new LinearLayoutManager(this);
		listView.setLayoutManager(manager);
		productAdapter = new GiftPackProductAdapter(this, productList);
		listView.setAdapter(productAdapter);

		// Both pull gestures are off, so products are requested from onCreate and the listeners
		// below are not triggered by pulling.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {// 下拉刷新
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				pageNo = 1;
				requestProducts();
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {// 上拉加载
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				pageNo++;
				requestProducts();
			}
		});

		productAdapter.setListener(new GiftPackProductAdapter.OnSpecsClickListener() {
			@Override
			public void onSpecsClick(View view, final int position) {
				GiftPackProductBean productBean = productList.get(position);

				// The dialog gets the category id, the pack id from detailBean and the product,
				// the same parts that form the selection key.
				GiftPackGoodsSpecsDialog specsDialog = GiftPackGoodsSpecsDialog.newInstance(packId, detailBean.getId(), productBean);
				// The fragment tag joins the category id, pack id and product id with underscores,
				// for example 5_12_40.
				specsDialog.show(getSupportFragmentManager(), ValueConverter.toStringValue(packId+"_"+detailBean.getId())+"_"+ValueConverter.toStringValue(productBean.getId()));
			}
		});

		//限购次数
		if(packInfo.getPackLimitNum() != 0 && packInfo.getBoughtNum() >= packInfo.getPackLimitNum()){
			// A packLimitNum of 0 skips this check. Otherwise, for example, a limit of 2 with 2
			// already bought hides the bottom bar and makes the adapter inactive.
			bottomLayout.setVisibility(View.GONE);
			productAdapter.setActive(false);
		}

		//判断是否过期
		if(packInfo.getEndTime() < System.currentTimeMillis()){
			// endTime is compared with System.currentTimeMillis, so it is treated as epoch
			// milliseconds.
			bottomLayout.setVisibility(View.GONE);
			productAdapter.setActive(false);
		}

		// The three checks are independent, and any one of them hides ordering; this one uses the
		// flag from the category screen.
		if(!canBuy){
			bottomLayout.setVisibility(View.GONE);
			productAdapter.setActive(false);
		}
	}

	private void requestProducts() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", packInfo.getId());
		// pageNo and a page size of 10 go with the pack id.
		jsonObject.put("pageNo", pageNo);
		jsonObject.put("pageSize", 10);

		RemoteCallUtil.requestJson(this, ApiUrls.mallPackDetailUrl, 1,
				jsonObject.toJSONString(), this);
	}

	//回填已保存的选择数量
	private void applySelections(final List<GiftPackProductBean> list) {
		// For each product, selectNum becomes the sum of getColumns over its stored layouts; for
		// example, stored values 1 and 2 give 3. When nothing is stored, the parsed selectNum is
		// kept. Each spec then takes its own stored value.
		for(GiftPackProductBean productBean : list){
			// Selections are keyed by category id, pack id and product id, plus spec id for spec
			// entries.
			List<PageLayout> productLayouts = GiftPackSelectionDb.getInstance().queryProductSelections(packId, packInfo.getId(), productBean.getId());
			if(productLayouts != null && productLayouts.size() > 0){
				int selectNum = 0;
				for(PageLayout layout : productLayouts){
					selectNum = selectNum + layout.getColumns();
				}
				productBean.setSelectNum(selectNum);
			}

			List<GiftPackProdSpecsBean> specsList = productBean.getSpecs();
			for(GiftPackProdSpecsBean specsBean : specsList){
				PageLayout pageLayout = GiftPackSelectionDb.getInstance().querySpecSelection(packId, packInfo.getId(),
						productBean.getId(), specsBean.getId());
				// A stored zero is applied too, so a spec cleared to 0 shows as unselected.
				if(pageLayout != null){
					specsBean.setSelectNum(pageLayout.getColumns());
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if(id == R.id.title_left_iv){
			finish();
		}else if(id == R.id.confirm_btn){
			// Nothing is sent until refreshConfirmState has found every product fully selected.
			if(canConfirm){//确认选择
				JSONObject requestObj = new JSONObject();
				requestObj.put("packId", packInfo.getId());
				requestObj.put("cartType", 7);//7 礼包下单
				requestObj.put("from", "APP");

				JSONArray carts = new JSONArray();
				for(GiftPackProductBean packProductBean : productList){
					List<GiftPackProdSpecsBean> specsList = packProductBean.getSpecs();
					for(GiftPackProdSpecsBean specsBean : specsList){
						// Specs with zero selected are left out; for example, specs at 2 and 0
						// send a single cart entry with num 2.
						if(specsBean.getSelectNum() > 0){
							JSONObject cartObj = new JSONObject();
							// The cart uses getProductId, while the selection keys above use the
							// product bean's getId.
							cartObj.put("productId", packProductBean.getProductId());
							cartObj.put("specId", specsBean.getId());
							cartObj.put("num", specsBean.getSelectNum());
							carts.add(cartObj);
						}
					}
				}
				requestObj.put("carts", carts);

				// Request code 2 is routed to the order-confirm branch of onSucceed; confirmBtn is
				// passed along with the request.
				RemoteCallUtil.requestJsonWithView(this, confirmBtn, ApiUrls.mallOrderConfirmUrl, 2,
						requestObj.toJSONString(), this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_pack_detail_activity);

		EventBus.getDefault().register(this);

		// These three extras are the ones GiftPackActivity puts on the intent when a pack is
		// tapped.
		packInfo = (GiftPackInfoListBean) getIntent().getSerializableExtra("GiftPackInfoListBean");
		packId = getIntent().getIntExtra("GiftPackList_Id", 0);
		canBuy = getIntent().getBooleanExtra("giftPackCanBuyFlag", true);

		initView();
		setupList();

		requestProducts();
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
			case GIFT_PACK_PRODUCT_REFRESH:
				// Applied only when products are already loaded; the saved selections are re-read
				// so that changes made in the dialog show in the rows and in the confirm state.
				if(productList != null && productList.size() > 0){
					applySelections(productList);

					productAdapter.notifyDataSetChanged();

					refreshConfirmState();
				}
				break;
			case GIFT_PACK_ORDER_CONFIRM:
				// Makes GiftPackActivity clear and reload its packs, picking up the new bought
				// counts.
				EventBus.getDefault().post(EventType.GIFT_PACK_REFRESH);

				// Removes this pack's saved quantities so a later visit starts unselected.
				GiftPackSelectionDb.getInstance().clearSelections(packId, packInfo.getId());

				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onFailed(int what, Response response) {
		if (1 == what) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public void onSucceed(int what, Response response) {
		if(1 == what){
			// Kept in the field because the specs dialog later needs its id.
			detailBean = JsonUtil.parseObject((String) response.get(), GiftPackDetailBean.class);

			//赋值商品列表数据
			List<GiftPackProductBean> list = detailBean.getProductList();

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

			if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
				productList.clear();
			}

			// Saved quantities are applied before the items join productList, so each row is drawn
			// with its stored counts.
			applySelections(list);

			productList.addAll(list);
			productAdapter.notifyDataSetChanged();

			//确认按钮状态
			refreshConfirmState();

			// The empty image reflects the accumulated list, not only this page.
			if(productList.size() == 0){
				emptyIv.setVisibility(View.VISIBLE);
			}else{
				emptyIv.setVisibility(View.GONE);
			}

			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		} else if(2 == what){
			// The code-2 response is parsed and handed to OrderConfirmActivity.
			OrderConfirmBean orderConfirmBean = JsonUtil.parseObject((String) response.get(), OrderConfirmBean.class);

			Intent intent = new Intent(this, OrderConfirmActivity.class);
			intent.putExtra("orderConfirmBean", orderConfirmBean);
			// 7 is the same gift-pack order type sent as cartType in onClick.
			intent.putExtra("orderType", 7);
			startActivity(intent);
		}
	}
}
