/*
 * Shows a paged list of promotional goods that can be given away, with the store's gift balance
 * and a cart count badge. onCreate builds the views, registers with EventBus and sends two
 * requests that both report back to this activity as HttpListener: request code 1 loads a page of
 * goods and code 2 loads the cart count, and onSucceed and onFailed branch on that code. The page
 * field and the goods list are shared between the load-more listener and the response handlers,
 * which move page back when a load-more page is empty or fails. An ORDER_SHOP_CAR_REFRESH event
 * re-fetches the count, and the cart button opens a ShopCarFragment with the gift balance, plus
 * the passed-in giftAmount in preview mode.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import app.common.ApiUrls;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import app.common.EventType;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 赠送促销品
 */
public class GivePromotionActivity extends BaseFragmentActivity implements HttpListener, View.OnClickListener {

    private ImageView leftImage;
    private TextView titleView;

    private TextView giftView;

    private TextView shopCarNumView;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    private ImageView emptyView;
    private SaleGoodsAdapter adapter;

    /**
     * Next page to request, starting at 1; load-more raises it before the request, and the
     * response handlers lower it again when that page comes back empty or fails.
     */
    private int page = 1;
    /**
     * Handed to the adapter in initList and afterwards only cleared and appended in place, each
     * change followed by notifyDataSetChanged.
     */
    private List<SaleGoodsBean> goods = new ArrayList<>();

    /**
     * Read from the previewOrder intent extra; when true the gift amount row is shown and that
     * amount is added to the balance given to the cart.
     */
    private boolean previewOrder = false;

    /**
     * Reloaded from the application-wide user info on every onResume and read again when the cart
     * is opened.
     */
    private UserInfoBean userInfo;

    private LinearLayout giftAmountLayout;
    private TextView giftAmountView;
    /**
     * Set only in preview mode, from the giftAmount intent extra.
     */
    private BigDecimal giftAmount;

    private void initView() {
        leftImage = findViewById(R.id.title_left_iv);
        leftImage.setOnClickListener(this);

        titleView = findViewById(R.id.title_tv);
        titleView.setText("赠送促销品");

        giftView = findViewById(R.id.gift_tv);
        shopCarNumView = findViewById(R.id.shopCarNum_tv);
        findViewById(R.id.shopCar_rl).setOnClickListener(this);
        giftAmountLayout = findViewById(R.id.giftAmount_ll);
        giftAmountView = findViewById(R.id.giftAmount_tv);

        previewOrder = getIntent().getBooleanExtra("previewOrder",false);
        if(previewOrder){
            giftAmountLayout.setVisibility(View.VISIBLE);
            // The cast is needed because getSerializableExtra returns Serializable, so the sender
            // has to put a BigDecimal under this key.
            giftAmount = (BigDecimal) getIntent().getSerializableExtra("giftAmount");
            giftAmountView.setText( "+" + ValueConverter.formatDecimal(giftAmount));
        }
    }

    private void initList() {
        emptyView = (ImageView) findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);
        listView = (RecyclerView) findViewById(R.id.listView_rv);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);

        adapter = new SaleGoodsAdapter(this, goods, 3);
        listView.setAdapter(adapter);
        // Pull-down refresh is turned off, so the first page comes from onCreate and later pages
        // from load-more; the refresh listener below runs only if a refresh is started some other
        // way.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadGoods();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so loadGoods asks for the next page, for example from
                // 2 to 3.
                page++;
                loadGoods();
            }
        });

        adapter.setOnSaleGoodsClickListener(new SaleGoodsAdapter.OnSaleGoodsClickListener() {
            @Override
            public void onAddShopCarClick(View v, int position) {
                SaleGoodsBean bean = goods.get(position);

                SaleGoodsAddCardDialog instance = SaleGoodsAddCardDialog.newInstance(bean, 4);
                // The product id is used as the fragment tag.
                instance.show(getSupportFragmentManager(), ValueConverter.toStringValue(bean.getId()));
            }

            @Override
            public void onProductNameClick(View v, int position) {
                SaleGoodsBean bean = goods.get(position);

                Intent intent = new Intent(GivePromotionActivity.this, SaleGoodsDetailActivity.class);
                intent.putExtra("productId", bean.getId());
                intent.putExtra("productType", 4);
                startActivity(intent);
            }
        });
    }

    private void loadGoods() {
        // 参数
        JSONObject params = new JSONObject();
        // Request code 1 sends the reply to the goods branch of onSucceed and onFailed; each page
        // holds up to 10 items.
        params.put("type", 3);
        params.put("pageNo", page);
        params.put("pageSize", 10);
        RemoteCallUtil.postJsonNoView(this, ApiUrls.mallSpecialProductListUrl, 1, params.toJSONString(), this);
    }

    /**
     * 获取数量
     */
    private void loadCartCount() {
        JSONObject params = new JSONObject();
        params.put("cartType", 4);
        // Request code 2 sends the reply to the cart badge branch of onSucceed; onFailed takes no
        // action for this code.
        RemoteCallUtil.postJsonNoView(this, ApiUrls.mallCartCountUrl, 2, params.toJSONString(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.shopCar_rl:
                // userInfo is read in onResume and may be null or have no store; in that case no
                // store gift balance is available and zero is used.
                BigDecimal gift = (null != userInfo && null != userInfo.getStore()) ? userInfo.getStore().getGift() : BigDecimal.ZERO;
                // Example: with a store gift of 50 and a preview giftAmount of 20, the cart gets
                // 70; outside preview mode it gets 50.
                ShopCarFragment dialog = ShopCarFragment.newInstanceWithAmount(4,previewOrder?gift.add(giftAmount):gift,previewOrder);
                dialog.show(getSupportFragmentManager(), "ShopCarDialog");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.give_promotion_activity);
        initView();
        initList();

        // Registered before the requests go out and unregistered in onDestroy, so cart refresh
        // events reach this screen for its whole lifetime.
        EventBus.getDefault().register(this);

        loadGoods();
        loadCartCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType event) {
        Log.d(TAG, "onEventMainThread:" + event.name());

        switch (event) {
            case ORDER_SHOP_CAR_REFRESH:
                // The cart changed elsewhere, so only the badge count is fetched again.
                loadCartCount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // A failed list request must still end the refresh or load-more animation, or the layout
        // stays stuck in its loading state. A failed load-more undoes the page++ from onLoadMore.
        if (1 == what) {
            if (RefreshState.Loading == refreshLayout.getState()) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        userInfo = MyApplication.getInstance().getUserInfo();
        if (null != userInfo && null != userInfo.getStore()) {
            // With no user or store the gift text keeps whatever it showed before.
            giftView.setText(ValueConverter.formatDecimal(userInfo.getStore().getGift()));
        }

    }

    @Override
    public void onSucceed(int what, Response response) {
        if (1 == what) {
            List<SaleGoodsBean> list = JsonUtil.parseList((String) response.get(), SaleGoodsBean.class);
            if (list.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    // 如果是下拉刷新更新，没有数据提示
                    ToastUtil.showToast(GivePromotionActivity.this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    // Example: load-more from page 2 asks for page 3; if that is empty, page goes
                    // back to 2 so the next pull asks for 3 again.
                    page--;
                    ToastUtil.showToast(GivePromotionActivity.this, "没有更多数据");
                } else if (page == 1) {
                    // 如果是第一页，没有数据提示
                    ToastUtil.showToast(GivePromotionActivity.this, "暂无数据");
                }
            }
            // The list is cleared only for a refresh of page 1; the first load from onCreate
            // arrives in no refresh state and appends to the still empty list, and load-more pages
            // always append.
            if (RefreshState.Refreshing == refreshLayout.getState() && page == 1) {
                goods.clear();
            }
            goods.addAll(list);
            adapter.notifyDataSetChanged();

            // The empty image follows the whole list rather than this page, so an empty later page
            // leaves earlier items on screen.
            if (goods.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            // Both finish calls are made because this handler does not track whether a refresh or
            // a load-more started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (2 == what) {
            ShopCarBean bean = JsonUtil.parseObject((String) response.get(), ShopCarBean.class);
            // A count of zero or less hides the badge with INVISIBLE, which keeps its space in the
            // layout.
            if (bean.getNum() > 0) {
                shopCarNumView.setText(ValueConverter.toStringValue(bean.getNum()));
                shopCarNumView.setVisibility(View.VISIBLE);
            } else {
                shopCarNumView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
