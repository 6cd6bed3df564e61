/*
 * Shows the user's rights balance, a paged product list, a cart-count badge and a notice about
 * rights that expire soon. onCreate wires the views and the list, registers with EventBus, and
 * fires three requests whose replies share onSucceed. The replies are told apart by request code:
 * 1 for a product page, 2 for the cart count, 3 for the expiry amounts. The page field and the
 * refresh layout's state together decide whether a list reply replaces or extends the list, and
 * onFailed rolls back the page after a failed load-more. The balance comes from the cached user
 * info on each resume, and an ORDER_SHOP_CAR_REFRESH event re-requests the cart count and the
 * expiry notice.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.hj.app.galdaro.module.order.bean.RightsExpireBean;
import com.hj.app.galdaro.module.order.bean.SaleGoodsBean;
import com.hj.app.galdaro.module.order.bean.ShopCarBean;
import com.hj.app.galdaro.ui.activity.WebViewActivity;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的权益金界面
 */
public class MyRightsActivity extends BaseFragmentActivity implements HttpListener, View.OnClickListener {

    private ImageView leftIcon;
    private TextView titleText;

    /**
     * Balance text, filled from the cached user info in onResume rather than from any request made
     * here.
     */
    private TextView rightsText;

    private TextView shopCarCountText;
    private ImageView emptyIcon;

    /**
     * Hidden unless the reply to request 3 reports a positive seven-day amount.
     */
    private TextView expireText;

    /**
     * 1-based page sent as pageNo. It is raised before a load-more and lowered again when that
     * load-more fails or returns nothing, so it tracks the last page actually loaded.
     */
    private int page = 1;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private SaleGoodsAdapter adapter;

    /**
     * Passed to the adapter at construction. onSucceed changes it in place and then notifies the
     * adapter, and the click handlers read items from it by the index they receive.
     */
    private List<SaleGoodsBean> rightsList = new ArrayList<>();

    private void initView() {
        leftIcon = findViewById(R.id.title_left_iv);
        leftIcon.setOnClickListener(this);
        titleText = findViewById(R.id.title_tv);
        titleText.setText("我的权益金");
        rightsText = findViewById(R.id.rights_tv);
        shopCarCountText = findViewById(R.id.shopCarNum_tv);
        expireText = findViewById(R.id.expireRights_tv);
        findViewById(R.id.rightsDetail_ll).setOnClickListener(this);
        findViewById(R.id.rule_tv).setOnClickListener(this);
        findViewById(R.id.shopCar_rl).setOnClickListener(this);
    }

    private void initRecyclerView() {
        emptyIcon = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        recyclerView = (RecyclerView) findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The 3 here matches the productType 3 passed to the add-to-cart dialog and the detail
        // screen below.
        adapter = new SaleGoodsAdapter(this, rightsList, 3);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh is switched off, but the listener is still set and resets page to 1 if a
        // refresh does start; load-more stays enabled.
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestRights();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request. onSucceed undoes this when the page
                // comes back empty, and onFailed undoes it when a load-more fails.
                page++;
                requestRights();
            }
        });

        adapter.setOnSaleGoodsClickListener(new SaleGoodsAdapter.OnSaleGoodsClickListener() {
            @Override
            public void onAddShopCarClick(View view, int index) {
                // index is used as a position in rightsList, so it must match the adapter's item
                // order.
                SaleGoodsBean saleGoodsBean = rightsList.get(index);
                SaleGoodsAddCardDialog dialogFragment = SaleGoodsAddCardDialog.newInstance(saleGoodsBean, 3);
                // The product id doubles as the dialog's fragment tag.
                dialogFragment.show(getSupportFragmentManager(), ValueConverter.toStringValue(saleGoodsBean.getId()));
            }

            @Override
            public void onProductNameClick(View view, int index) {
                SaleGoodsBean saleGoodsBean = rightsList.get(index);
                Intent intent = new Intent(MyRightsActivity.this, SaleGoodsDetailActivity.class);
                intent.putExtra("productId", saleGoodsBean.getId());
                intent.putExtra("productType", 3);
                startActivity(intent);
            }
        });
    }

    /**
     * 查询短期内过期的权益金
     */
    private void requestExpiringRights() {
        // Sends an empty body under request code 3; onSucceed builds the expiry text from the
        // reply.
        RemoteCallUtil.postJsonNoView(this, ApiUrls.rightsLogWillExpireUrl, 3, "", this);
    }

    /**
     * Fetches 10 items for the current page under request code 1. Callers set page first: 1 for
     * the initial load or a refresh, and incremented for a load-more.
     */
    private void requestRights() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", 1);
        jsonObject.put("pageNo", page);
        jsonObject.put("pageSize", 10);
        RemoteCallUtil.postJsonNoView(this, ApiUrls.mallSpecialProductListUrl, 1, jsonObject.toJSONString(), this);
    }

    /**
     * cartType 2 under request code 2; onSucceed turns the reply into the badge on the cart entry.
     */
    private void requestShopCartCount() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cartType", 2);
        RemoteCallUtil.postJsonNoView(this, ApiUrls.mallCartCountUrl, 2, jsonObject.toJSONString(), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.rightsDetail_ll:
                startActivity(new Intent(MyRightsActivity.this, MyRightsListActivity.class));
                break;
            case R.id.rule_tv:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "权益金规则");
                intent.putExtra("url", ApiUrls.articleInfoUrl(1002));
                startActivity(intent);
                break;
            case R.id.shopCar_rl:
                // Opens the cart as a dialog rather than a separate screen, with 3 as its type.
                ShopCarFragment dialogFragment = ShopCarFragment.newInstance(3);
                dialogFragment.show(getSupportFragmentManager(), "ShopCarDialog");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_rights_activity);
        //API 21 起才能设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        initView();

        initRecyclerView();

        // Registered before the first requests go out, and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // The initial load runs with page 1 while the refresh layout is idle, so onSucceed appends
        // its items to the empty list.
        requestRights();

        requestShopCartCount();

        requestExpiringRights();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType event) {
        android.util.Log.d(TAG, "onEventMainThread:" + event.name());
        switch (event) {
            case ORDER_SHOP_CAR_REFRESH:
                requestShopCartCount();

                requestExpiringRights();
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        // Example: an idle first load that returns 0 items reaches the page==1 branch and shows
        // the no-data toast. A load-more on page 3 that returns 0 items sets page back to 2 and
        // shows the no-more toast.
        if(1 == what) {
            List<SaleGoodsBean> responseList = JsonUtil.parseList((String) response.get(), SaleGoodsBean.class);
            if(responseList.size() == 0) {//没有更多数据了
                if(RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                }else if(RefreshState.Loading == refreshLayout.getState()) {
                    page--;
                    ToastUtil.showToast(this, "没有更多数据");
                }else if(page==1) {
                    ToastUtil.showToast(this, "暂无数据");
                }
            }
            // The list is cleared only during a refresh of page 1, so the initial load and each
            // load-more append to what is already there.
            if(RefreshState.Refreshing == refreshLayout.getState() && page==1) {//下拉刷新
                rightsList.clear();
            }
            rightsList.addAll(responseList);
            adapter.notifyDataSetChanged();
            if(rightsList.size() == 0) {
                emptyIcon.setVisibility(View.VISIBLE);
            }else{
                emptyIcon.setVisibility(View.GONE);
            }
            // Both finish calls run whatever the state, so whichever of refresh or load-more is
            // active gets ended.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }else if(2 == what) {
            ShopCarBean shopCarBean = JsonUtil.parseObject((String) response.get(), ShopCarBean.class);
            // A count above zero shows the badge with that number; zero or less makes it
            // INVISIBLE.
            if(shopCarBean.getNum()>0) {
                shopCarCountText.setText(ValueConverter.toStringValue(shopCarBean.getNum()));
                shopCarCountText.setVisibility(View.VISIBLE);
            }else{
                shopCarCountText.setVisibility(View.INVISIBLE);
            }
        }else if(3 == what) {//我的权益金的即将过期信息
            RightsExpireBean rightsExpireBean = JsonUtil.parseObject((String) response.get(), RightsExpireBean.class);
            // Example: sevenDay 5 with toDay 2 gives the seven-day sentence followed by a
            // bracketed amount for today. A toDay of zero drops the bracket, and a sevenDay of
            // zero or less hides the text even when toDay is positive.
            if(rightsExpireBean.getSevenDay().compareTo(BigDecimal.ZERO) > 0) {
                expireText.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("您有").append(ValueConverter.formatDecimal(rightsExpireBean.getSevenDay())).append("权益金7天内过期");
                if(rightsExpireBean.getToDay().compareTo(BigDecimal.ZERO) > 0) {
                    stringBuilder.append("(").append(ValueConverter.formatDecimal(rightsExpireBean.getToDay())).append("权益金今天内过期)");
                }
                expireText.setText(stringBuilder.toString());
            }else{
                expireText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Only the list request is handled, so a failed cart or expiry request leaves those views
        // as they were. The page is lowered only for a load-more, so the next attempt asks for the
        // same page again.
        if(1 == what) {
            if(RefreshState.Loading == refreshLayout.getState()) {
                page--;
            }
            refreshLayout.finishRefresh();//结束下拉刷新
            refreshLayout.finishLoadMore();//结束上拉加载
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfoBean userInfoBean = MyApplication.getInstance().getUserInfo();
        // Both the user info and its store must be present; otherwise the balance keeps its
        // previous text. The balance is read on every resume, so returning to this screen shows
        // the cached value at that moment.
        if(userInfoBean!=null && userInfoBean.getStore()!=null) {
            rightsText.setText(ValueConverter.formatDecimal(userInfoBean.getStore().getRights()));
        }
    }
}
