/*
 * Lists the store's saved delivery addresses ten per page and lets the user add, edit or delete
 * them. loadAddressList posts the current pageNo, and onSucceed with request code 1 appends the
 * returned page to addressList, then toggles the empty image and ends any refresh or load-more
 * animation. An add appends the address returned by the add screen locally. A successful edit or
 * delete clears the list and reloads from page 1. pageNo is shared by the load-more listener, the
 * response handlers and these reload paths, and the handlers roll it back when a load-more returns
 * nothing or fails.
 */
package com.hj.app.galdaro.module.order.ui;

import android.app.Activity;
import app.common.ApiUrls;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.OrderAddressAdapter;
import com.hj.app.galdaro.module.order.bean.OrderAddressBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AddressListManageActivity extends BaseActivity implements HttpListener,View.OnClickListener{
	private ImageView backIv;
	private TextView titleTv;
	private TextView addAddressTv;

	private SmartRefreshLayout refreshLayout;
	private RecyclerView listView;
	private ImageView emptyIv;

	private OrderAddressAdapter adapter;
	/**
	 * One-based number of the page most recently requested.
	 */
	private int pageNo = 1;

	/**
	 * The adapter is given this list in initRecyclerView, so every change here is followed by
	 * notifyDataSetChanged to redraw the rows.
	 */
	private List<OrderAddressBean> addressList = new ArrayList<>();

	private int addRequestCode = 30012;
	private int editRequestCode = 30022;

	/**
	 * Uses request code 2, and onSucceed then reloads the whole list from page 1; onFailed ignores
	 * code 2, so a failed delete leaves the list as it was.
	 */
	private void deleteAddress(int addressId) {
		JSONObject params=new JSONObject();
		params.put("id",addressId);
		RemoteCallUtil.postJsonNoView(AddressListManageActivity.this, ApiUrls.mallStoreAddressDeleteUrl, 2,params.toJSONString(), this);
	}

	private void initRecyclerView() {
		emptyIv=findViewById(R.id.empty_iv);

		refreshLayout= findViewById(R.id.refreshLayout_srl);
		// Pull-to-refresh is disabled here; load-more pages through the addresses.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnableLoadMore(true);

		listView=findViewById(R.id.listView_rv);

		LinearLayoutManager mLayoutManager=new LinearLayoutManager(this);
		listView.setLayoutManager(mLayoutManager);
		adapter=new OrderAddressAdapter(this,addressList);
		listView.setAdapter(adapter);

		// Restarts paging at page 1; onSucceed clears the list only when the layout is in the
		// Refreshing state and pageNo is 1.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				pageNo = 1;
				loadAddressList();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Advances first so the request asks for the next page, e.g. from 2 to 3; if page
				// 3 comes back empty or fails, the handlers return pageNo to 2, so the next pull
				// asks for page 3 again.
				pageNo++;
				loadAddressList();
			}
		});

		adapter.setListener(new OrderAddressAdapter.OnAddressActionListener() {

			@Override
			public void onUpdate(View updateBtn, int position) {
				OrderAddressBean addressBean=addressList.get(position);
				Intent addNewIntent = new Intent(AddressListManageActivity.this,OrderAddressEditActivity.class);
				addNewIntent.putExtra("OrderAddressBean", addressBean);
				// A RESULT_OK back from the edit screen triggers a full reload rather than
				// patching this row.
				startActivityForResult(addNewIntent, editRequestCode);
			}

			@Override
			public void onDelete(View deleteBtn, int position) {
				OrderAddressBean addressBean=addressList.get(position);
				showDeleteDialog(addressBean);
			}
		});
	}

	private void loadAddressList() {
		JSONObject params=new JSONObject();
		params.put("pageNo",pageNo);
		params.put("pageSize", 10);
		RemoteCallUtil.postJsonNoView(AddressListManageActivity.this, ApiUrls.mallStoreAddressListUrl, 1,params.toJSONString(), this);
	}

	private void showDeleteDialog(OrderAddressBean address) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The custom layout is set after show so it replaces the content the AlertDialog puts in
		// its window; the buttons are then looked up in that window.
		dialog.show();
		final Window window = dialog.getWindow();
		window.setContentView(R.layout.shop_car_delete_alter_dialog);
		final TextView msgTv = (TextView) window.findViewById(R.id.dialog_message_3);
		msgTv.setText("收货地址吗?");
		final Button sureBtn = (Button) window.findViewById(R.id.sure_btn);
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				deleteAddress(address.getId());
			}
		});

		final Button cancelBtn =(Button) window.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void initListeners() {
		backIv.setOnClickListener(this);
		addAddressTv.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		backIv=(ImageView) findViewById(R.id.title_left_iv);
		titleTv=(TextView) findViewById(R.id.title_tv);
		titleTv.setText("收货地址管理");
		addAddressTv =(TextView) findViewById(R.id.addAddress_tv);
		initRecyclerView();
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK counts, so a cancelled add or edit leaves the list untouched; a new
		// address is appended without asking the server again.
		if (addRequestCode==requestCode&& Activity.RESULT_OK==resultCode) {
			OrderAddressBean addressBean = (OrderAddressBean) data.getSerializableExtra("addNewAddress");
			addressList.add(addressBean);
			adapter.notifyDataSetChanged();
		}else if (editRequestCode==requestCode&& Activity.RESULT_OK==resultCode) {
			// 编辑后重新加载第一页
			pageNo = 1;
			addressList.clear();
			adapter.notifyDataSetChanged();
			loadAddressList();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_left_iv:
				finish();
				break;
			case R.id.addAddress_tv:
				Intent addNewIntent = new Intent(this, OrderAddressAddActivity.class);
				startActivityForResult(addNewIntent, addRequestCode);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.order_address_list_activity);
		super.onCreate(savedInstanceState);

		// The response handlers use refreshLayout, adapter and emptyIv from initRecyclerView, so
		// those must exist before a response arrives.
		loadAddressList();
	}

	@Override
	public void onFailed(int what, com.yolanda.nohttp.rest.Response response) {
		if (1 == what) {
			// A failed load-more takes back its page increment so the same page is asked for
			// again.
			if (RefreshState.Loading == refreshLayout.getState()) {
				pageNo--;
			}
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	// what: 1 地址列表, 2 删除地址
	@Override
	public void onSucceed(int what, com.yolanda.nohttp.rest.Response response) {
		if (1 == what) {
			List<OrderAddressBean> addrList= JsonUtil.parseList((String) response.get(), OrderAddressBean.class);
			// An empty page picks its toast by layout state. A load-more rolls pageNo back, e.g.
			// asking for page 4 of a three-page list leaves pageNo at 3.
			if (addrList.size()==0) {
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
			// Plain loads append, so the edit and delete paths clear the list themselves before
			// reloading.
			if (RefreshState.Refreshing == refreshLayout.getState()) {
				if (pageNo==1) {
					addressList.clear();
				}
			}
			addressList.addAll(addrList);
			adapter.notifyDataSetChanged();

			// The empty image follows the whole list, not this page, so an empty later page keeps
			// the rows already shown.
			if (addressList.size() == 0) {
				emptyIv.setVisibility(View.VISIBLE);
			} else {
				emptyIv.setVisibility(View.GONE);
			}

			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}else if(2==what){
			ToastUtil.showToast(this,"删除地址成功");
			pageNo = 1;
			addressList.clear();
			adapter.notifyDataSetChanged();
			loadAddressList();
		}
	}

	@Override
	public void onError(String uri, int type) {

	}

	@Override
	public void onSuccess() {

	}
}
