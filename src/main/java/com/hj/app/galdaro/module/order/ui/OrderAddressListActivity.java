/*
 * Lets the user pick a delivery address from a paged list and returns it to the caller. The list
 * starts with any address passed in under OrderAddressBean. Pages of ten from the store address
 * list endpoint are then appended on the first load and on each pull-up; pull-down refresh is
 * turned off. A new address can be created through OrderAddressAddActivity, and its result is
 * appended on return. selectedIndex is shared by the item click, the add result and the submit
 * button, and it decides what submit returns.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.OrderAddressAdapter2;
import com.hj.app.galdaro.module.order.bean.OrderAddressBean;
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

import preference.PreferenceStore;
import service.ServiceLocator;

public class OrderAddressListActivity extends BaseActivity implements HttpListener, View.OnClickListener{

    /**
     * Result extra key under which the chosen OrderAddressBean is returned.
     */
    public static final String SELECTED_ADDRESS_KEY = "selectedAddress";

    private ImageView backIcon;
    private TextView titleText;
    private TextView addAddressTv;

    private ImageView emptyIcon;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderAddressAdapter2 adapter;
    private int pageNo = 1;
    /**
     * Shared with the adapter; rows are added or cleared in place, never by replacing the list.
     */
    private List<OrderAddressBean> addressList = new ArrayList<>();

    /**
     * -1 is the no-selection value that submit checks for; any other value indexes addressList.
     */
    private int selectedIndex = -1;//当前选中地址

    private Button submitBtn;

    /**
     * Request code for the add screen, matched in onActivityResult.
     */
    private int REQUEST_ADD_ADDRESS = 30012;


    @Override
    public void initData() {

        // An address passed by the caller becomes the first row, before any page is fetched.
        OrderAddressBean addressBean = (OrderAddressBean) getIntent().getSerializableExtra("OrderAddressBean");
        if (addressBean != null) {
            addressList.add(addressBean);
        }
    }

    @Override
    public void initViews() {

        backIcon = (ImageView)findViewById(R.id.title_left_iv);
        titleText = (TextView)findViewById(R.id.title_tv);
        titleText.setText("选择收货地址");

        addAddressTv = (TextView)findViewById(R.id.addAddress_tv);

        submitBtn = (Button)findViewById(R.id.submit_btn);

        //初始化列表
        initList();

        // The user type comes from shared preferences and defaults to an empty string, so the
        // equals call below never runs on null.
        PreferenceStore preferenceStore = (PreferenceStore)ServiceLocator.getService("SHARED_PREFERENCE");
        String type = preferenceStore.getPreferences().getString("type", "");
        if(type.equals("STORE_MANAGER")) {//门店店长不显示添加收货地址
            addAddressTv.setVisibility(View.GONE);
        } else {
            addAddressTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        backIcon.setOnClickListener(this);
        addAddressTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_ADD_ADDRESS == requestCode && resultCode == RESULT_OK) {

            // The new address from OrderAddressAddActivity is placed at the end of the list.
            OrderAddressBean addressBean = (OrderAddressBean)data.getSerializableExtra(OrderAddressAddActivity.ADD_NEW_ADDRESS_KEY);
            //刷新列表
            addressList.add(addressBean);
            // The selection is cleared, so the user has to tap an address again before submitting.
            selectedIndex = -1;
            adapter.setSelectedPosition(selectedIndex);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_left_iv) {
            this.finish();

        } else if (i == R.id.addAddress_tv) {
            Intent intent = new Intent(this, OrderAddressAddActivity.class);
            startActivityForResult(intent, REQUEST_ADD_ADDRESS);

        } else if (i == R.id.submit_btn) {

            Intent intent = new Intent();
            // Without a tap, selectedIndex is still -1, so the screen stays open and shows a
            // toast.
            if (selectedIndex == -1) {
                ToastUtil.showToast(this, "请先选择一个收货地址");
                return;
            } else {
                // For example, tapping the third row sets selectedIndex to 2, and
                // addressList.get(2) is returned under SELECTED_ADDRESS_KEY.
                intent.putExtra(SELECTED_ADDRESS_KEY, addressList.get(selectedIndex));
            }
            this.setResult(RESULT_OK, intent);
            this.finish();

        }
    }

    private void initList() {
        emptyIcon = (ImageView)findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout_srl);
        // Pull-down is disabled and pull-up is enabled, so pages are fetched only by the first
        // load in onCreate and by load-more, even though a refresh listener is registered below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        recyclerView = (RecyclerView)findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with selection -1 and is updated through setSelectedPosition on every
        // change.
        adapter = new OrderAddressAdapter2(this, addressList, selectedIndex);
        recyclerView.setAdapter(adapter);

        //启用刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                loadAddressList();
            }
        });
        //启用加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo++;
                loadAddressList();
            }
        });

        adapter.setOnItemClickListener(new OrderAddressAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position is stored for submit, and the list is redrawn with that row
                // as the adapter's selected position.
                selectedIndex = position;
                adapter.setSelectedPosition(selectedIndex);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts the current pageNo with a page size of 10 under request id 1, the id that onSucceed
     * and onFailed check.
     */
    private void loadAddressList() {

        JSONObject param =new JSONObject();
        param.put("pageNo", pageNo);
        param.put("pageSize", 10);
        RemoteCallUtil.request(this, ApiUrls.mallStoreAddressListUrl, 1, param.toJSONString(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the first page is requested only after
        // super.onCreate has returned.
        setContentView(R.layout.order_address_list_activity);
        super.onCreate(savedInstanceState);

        loadAddressList();
    }

    @Override
    public void onSucceed(int what, Response response) {
        if(1 == what) {
            //获取列表数据
            List<OrderAddressBean> newList = JsonUtil.parseList((String) response.get(), OrderAddressBean.class);
            // An empty page during load-more steps pageNo back. For example, if page 3 comes back
            // empty, pageNo returns to 2, so the next pull-up asks for page 3 again. On the first
            // load, with pageNo 1, the user is told there is no data.
            if(newList.size() == 0) {
                //首次获取数据时提示
                if(RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                } else if(RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(this, "没有更多数据");
                } else {
                    if(pageNo == 1) {
                        ToastUtil.showToast(this, "暂无数据");
                    }
                }
            }
            // Rows are cleared only in the Refreshing state. The first load and load-more append,
            // so an address passed in through initData stays at the top.
            if(RefreshState.Refreshing == refreshLayout.getState()) {
                if(pageNo == 1) {
                    addressList.clear();
                }
            }
            // Appending shifts no existing index, so a stored selectedIndex still points at the
            // same address.
            addressList.addAll(newList);
            adapter.notifyDataSetChanged();
            // The empty icon reflects the whole list, including a passed-in or newly added
            // address.
            if(addressList.size() == 0) {
                emptyIcon.setVisibility(View.VISIBLE);
            } else {
                emptyIcon.setVisibility(View.GONE);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String error, int type) {

    }

    @Override
    public void onFailed(int what, Response response) {
        // The indicators are finished on failure too, leaving the list unchanged; a failed
        // load-more steps the page number back.
        if(1 == what) {
            if(RefreshState.Loading == refreshLayout.getState()) {
                pageNo--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
