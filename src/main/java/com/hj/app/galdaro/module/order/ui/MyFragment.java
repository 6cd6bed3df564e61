/*
 * Builds the account screen. It shows the signed-in user's avatar, name, store and discount, an
 * unpaid-order badge, and entry rows that each open another activity. initView binds the views and
 * picks which rows show from the stored account "type". onResume and onHiddenChanged send requests
 * whose replies all come back to onSucceed, which tells them apart by request code: 2 for the
 * order count, 3 for the limited-product count and 4 for the gift packs. The gift reply also
 * stores the pack count and first pack that onClick later reads, and an ORDER_LIST_REFRESH event
 * re-requests the order count on the main thread.
 */
package com.hj.app.galdaro.module.order.ui;

import android.annotation.SuppressLint;
import app.common.ApiUrls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.bean.GiftPackListBean;
import com.hj.app.galdaro.module.order.bean.LimitCountBean;
import com.hj.app.galdaro.module.order.bean.OrderCountBean;
import com.hj.app.galdaro.ui.base.LazyFragment;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.yolanda.nohttp.rest.Response;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.EventType;
import service.ServiceLocator;
import preference.PreferenceStore;

/**
 * 我的界面
 */
public class MyFragment extends LazyFragment implements View.OnClickListener, HttpListener<String> {

    private View rootView;
    /**
     * Host activity, captured in onAttach and used as the context for every intent, Glide load and
     * request below.
     */
    private Activity activity;

    //头像
    private ImageView headImageView;
    //真实名称
    private TextView realNameView;
    //门店名称
    private TextView storeNameView;
    //价格折扣
    private TextView priceDiscountView;
    //待支付
    private TextView unpayView;
    private TextView paymentView;
    //我的订单
    private RelativeLayout myOrderLayout;
    //客服中心
    private TextView customerServiceView;
    //渠道信息管理
    private TextView addressView;
    //订单数量标志悬浮
    private TextView orderCountView;
    //可训练资质
    private LinearLayout trainEquityLayout;
    private LinearLayout trainLayout;
    //我的权益
    private LinearLayout equityLayout;
    //店长渠道
    private LinearLayout promotionalLayout;
    //赠品推广
    private LinearLayout givePromotionLayout;
    //个人推广
    private LinearLayout buyPromotionLayout;
    //特价
    private LinearLayout specialLayout;
    //礼品包
    private LinearLayout giftLayout;
    //限量
    private LinearLayout limitsLayout;

    /**
     * First gift pack from the last code-4 reply; passed to GiftPackActivity when there is not
     * more than one pack.
     */
    private GiftPackListBean giftPackBean;

    //首次加载
    private boolean firstLoad = true;
    /**
     * Size of the last gift-pack reply, which covers only page 1 of up to 10; onClick uses it to
     * choose between the list screen and the single-pack screen.
     */
    private int giftPackCount = 0;
    private LinearLayout integralLayout;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override

    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_fragment, container, false);
        initView();
        lazyLoad();
        // A second onCreateView on the same instance, as when its view is rebuilt, would otherwise
        // register twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops events from reaching this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // User info and the order count load only on the first resume, and later the count follows
        // the ORDER_LIST_REFRESH event. The limited and gift queries below run on every resume.
        if (firstLoad) {
            firstLoad = false;
            showUserInfo(MyApplication.getInstance().getUserInfo());

            requestOrderCount();
        }

        //查询限量产品
        requestLimitCount();
        //查询礼包
        requestGiftPacks();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a fragment again after hide() does not call onResume, so the limited and gift
        // rows are re-queried here.
        if (!hidden) {
            //查询限量产品
            requestLimitCount();
            //查询礼包
            requestGiftPacks();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unpay_tv:
                //待支付
                Intent unPayIntent = new Intent(activity, OrderListActivity.class);
                // Each order entry opens OrderListActivity with a different "fragment_position":
                // this row passes 1, the paid row 2 and the my-order row 0.
                unPayIntent.putExtra("fragment_position", 1);
                startActivity(unPayIntent);
                break;
            case R.id.payment_tv:
                //已支付
                Intent paymentIntent = new Intent(activity, OrderListActivity.class);
                paymentIntent.putExtra("fragment_position", 2);
                startActivity(paymentIntent);
                break;
            case R.id.myOrder_rl:
                //我的订单
                Intent orderIntent = new Intent(activity, OrderListActivity.class);
                orderIntent.putExtra("fragment_position", 0);
                startActivity(orderIntent);
                break;
            case R.id.customerService_tv:
                //客服中心
                Intent centerIntent = new Intent(activity, CustomerServiceActivity.class);
                startActivity(centerIntent);
                break;
            case R.id.address_tv:
                //渠道信息管理
                Intent addressIntent = new Intent(activity, AddressListManageActivity.class);
                startActivity(addressIntent);
                break;

            case R.id.train_ll:
                //可训练资质
                Intent trainIntent = new Intent(activity, MyTrainListActivity.class);
                startActivity(trainIntent);
                break;

            case R.id.equity_ll:
                //我的权益
                Intent rightsIntent = new Intent(activity, MyRightsActivity.class);
                startActivity(rightsIntent);
                break;

            case R.id.givePromotion_ll:
                //赠品推广
                Intent giveIntent = new Intent(activity, GivePromotionActivity.class);
                startActivity(giveIntent);
                break;

            case R.id.buyPromotion_ll:
                //购买推广
                Intent buyIntent = new Intent(activity, BuyPromotionActivity.class);
                startActivity(buyIntent);
                break;

            case R.id.special_ll:
                //特价
                Intent specialIntent = new Intent(activity, SpecialPriceActivity.class);
                startActivity(specialIntent);
                break;

            case R.id.gift_ll:
                //礼品包
                if (giftPackCount > 1) {
                    Intent giftIntent = new Intent(activity, GiftPackListActivity.class);
                    startActivity(giftIntent);
                } else {
                    Intent giftIntent = new Intent(activity, GiftPackActivity.class);
                    giftIntent.putExtra("GiftPackListBean", giftPackBean);
                    startActivity(giftIntent);
                }
                break;

            case R.id.limits_ll:
                //限量
                Intent limitsIntent = new Intent(activity, LimitNumActivity.class);
                startActivity(limitsIntent);
                break;
            case R.id.integral_ll:
                //积分
                Intent integralIntent = new Intent(activity, IntegralListActivity.class);
                startActivity(integralIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Every clickable row routes to onClick, which switches on the view id. Views without a
     * listener (name, store, discount, badge) are only written by showUserInfo and onSucceed.
     */
    private void initView() {
        headImageView = rootView.findViewById(R.id.headImg_iv);
        realNameView = rootView.findViewById(R.id.realName_tv);
        storeNameView = rootView.findViewById(R.id.storeName_tv);
        priceDiscountView = rootView.findViewById(R.id.priceDiscount_tv);
        orderCountView = rootView.findViewById(R.id.orderCount_tv);

        unpayView = rootView.findViewById(R.id.unpay_tv);
        unpayView.setOnClickListener(this);

        paymentView = rootView.findViewById(R.id.payment_tv);
        paymentView.setOnClickListener(this);

        myOrderLayout = rootView.findViewById(R.id.myOrder_rl);
        myOrderLayout.setOnClickListener(this);

        customerServiceView = rootView.findViewById(R.id.customerService_tv);
        customerServiceView.setOnClickListener(this);

        addressView = rootView.findViewById(R.id.address_tv);
        addressView.setOnClickListener(this);

        trainEquityLayout = rootView.findViewById(R.id.train_equity_ll);
        trainLayout = rootView.findViewById(R.id.train_ll);
        trainLayout.setOnClickListener(this);

        equityLayout = rootView.findViewById(R.id.equity_ll);
        equityLayout.setOnClickListener(this);

        integralLayout = rootView.findViewById(R.id.integral_ll);
        integralLayout.setOnClickListener(this);

        promotionalLayout = rootView.findViewById(R.id.promotional_ll);
        givePromotionLayout = rootView.findViewById(R.id.givePromotion_ll);
        givePromotionLayout.setOnClickListener(this);

        buyPromotionLayout = rootView.findViewById(R.id.buyPromotion_ll);
        buyPromotionLayout.setOnClickListener(this);

        specialLayout = rootView.findViewById(R.id.special_ll);
        specialLayout.setOnClickListener(this);

        giftLayout = rootView.findViewById(R.id.gift_ll);
        giftLayout.setOnClickListener(this);

        limitsLayout = rootView.findViewById(R.id.limits_ll);
        limitsLayout.setOnClickListener(this);
        // Stays hidden until a code-3 reply reports a count above 0.
        limitsLayout.setVisibility(View.GONE);

        // The service registered as "SHARED_PREFERENCE" holds the account type. A missing value
        // reads as "" and falls into the else branch.
        PreferenceStore sharedPreference = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        String storeType = sharedPreference.getPreferences().getString("type", "");
        // Store managers see the promotion and special-price rows but not the training/rights,
        // integral and address rows; every other type gets the reverse.
        if (storeType.equals("STORE_MANAGER")) {
            promotionalLayout.setVisibility(View.VISIBLE);
            specialLayout.setVisibility(View.VISIBLE);
            trainEquityLayout.setVisibility(View.GONE);
            integralLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.address_ll).setVisibility(View.GONE);
        } else {
            promotionalLayout.setVisibility(View.GONE);
            specialLayout.setVisibility(View.GONE);
            trainEquityLayout.setVisibility(View.VISIBLE);
            integralLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.address_ll).setVisibility(View.VISIBLE);

        }

    }

    private void requestOrderCount() {
        // Request code 2 with an empty body; the unPay count in the reply drives the badge.
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.mallOrderCountUrl, 2, "", this);
    }

    private void requestLimitCount() {
        // Request code 3, sent with an empty JSON object through the loading variant, passing no
        // view.
        RemoteCallUtil.postJsonWithViewAndLoading(activity, null, true, ApiUrls.mallLimitProductCountUrl, 3, "{}", MyFragment.this);
    }

    private void requestGiftPacks() {
        JSONObject jsonObject = new JSONObject();
        // Only page 1 with a page size of 10 is asked for, so giftPackCount counts that page
        // alone.
        jsonObject.put("pageNo", 1);
        jsonObject.put("pageSize", 10);
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.mallPackCategoryListUrl, 4, jsonObject.toJSONString(), this);
    }


    @SuppressLint("CheckResult")
    private void showUserInfo(UserInfoBean userInfoBean) {
        // A null or empty avatar URL shows the default icon directly. Otherwise Glide loads the
        // URL circle-cropped and falls back to the same icon on error.
        if (!TextUtils.isEmpty(userInfoBean.getHeadImg())) {
            RequestBuilder<Drawable> fullOption = Glide.with(activity)
                    .load(userInfoBean.getHeadImg())
                    .transform(new CircleCrop())
                    .error(R.drawable.icon_head_portrait);
            fullOption.into(headImageView);
        } else {
            headImageView.setImageResource(R.drawable.icon_head_portrait);
        }
        realNameView.setText(ValueConverter.toStringValue(userInfoBean.getRealName()));
        // Store name and discount are written only when a store is attached; otherwise those views
        // keep their layout text.
        if (userInfoBean.getStore() != null) {
            storeNameView.setText(ValueConverter.toStringValue(userInfoBean.getStore().getName()));
            // The discount is multiplied by 10 for display: a value of 0.85 becomes 8.5, giving
            // 本店享受8.5折折扣 if formatDecimal keeps that one decimal.
            priceDiscountView.setText("本店享受" + ValueConverter.formatDecimal(userInfoBean.getStore().getPriceDiscount().multiply(new BigDecimal(10))) + "折折扣");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType eventType) {
        Log.d("MyFragment", "onEventMainThread:" + eventType.name());
        // Only ORDER_LIST_REFRESH acts; any other event is logged and ignored.
        switch (eventType) {
            case ORDER_LIST_REFRESH:
                requestOrderCount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (2 == what) {
            OrderCountBean orderCountBean = JsonUtil.parseObject(response.get(), OrderCountBean.class);
            // A positive unPay count is shown on the badge. Zero or less makes the badge
            // INVISIBLE, which, unlike GONE, keeps its space in the layout.
            if (orderCountBean.getUnPay() > 0) {
                orderCountView.setText(ValueConverter.toStringValue(orderCountBean.getUnPay()));
                orderCountView.setVisibility(View.VISIBLE);
            } else {
                orderCountView.setVisibility(View.INVISIBLE);
            }
            firstLoad = false;
        }

        if (3 == what) {
            LimitCountBean limitCountBean = JsonUtil.parseObject(response.get(), LimitCountBean.class);
            // A null parse result is treated the same as a zero count.
            if (null != limitCountBean && limitCountBean.getCount() > 0) {
                limitsLayout.setVisibility(View.VISIBLE);
            } else {
                limitsLayout.setVisibility(View.GONE);
            }
        }
        if (4 == what) {
            List<GiftPackListBean> giftPackListBeans = JsonUtil.parseList(response.get(), GiftPackListBean.class);
            // The count and first pack are stored before the visibility change, so the next click
            // on the gift row uses this reply.
            giftPackCount = giftPackListBeans.size();
            if (giftPackListBeans.size() == 0) {
                giftLayout.setVisibility(View.GONE);
            } else {
                giftPackBean = giftPackListBeans.get(0);
                giftLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
    }
}
