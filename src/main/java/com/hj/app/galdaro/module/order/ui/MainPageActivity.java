/*
 * Hosts a bottom radio-group menu that swaps three fragments (goods, cart and "my") inside one
 * frame container, and shows a cart-count badge. The radio listener built in initView creates each
 * tab's fragment on first use and passes it to showFragment. showFragment reuses any instance the
 * FragmentManager already holds under the same tag. It then either adds the fragment while hiding
 * the current one, or hands off to switchFragment to hide and show fragments that are already
 * added. currentFragment is the shared state tying these steps together. The badge is filled by
 * requestCartCount, whose reply arrives in onSucceed under request code 1. That request runs once
 * in onCreate and again on each ORDER_SHOP_CAR_REFRESH event from EventBus, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.hj.app.galdaro.module.order.ui;

import android.graphics.Color;
import app.common.ApiUrls;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.bean.ShopCarBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.ui.base.LazyFragment;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.CustomRadioGroup;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品列表界面
 */
public class MainPageActivity extends BaseFragmentActivity implements View.OnClickListener, HttpListener<String> {

    /**
     * Title bar views looked up in initView; every tab switch resets their colors and icon, so
     * initView must run before onCreate touches them.
     */
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView titleText;

    /**商品*/
    private SaleGoodsFragment saleGoodsFragment;
    /**我的*/
    private MyFragment myFragment;
    /**购物车*/
    private ShopCarFragment2 shopCarFragment;
    /**当前Fragment*/
    private LazyFragment currentFragment;

    /**
     * Cart-count badge: it shows the count when above zero, otherwise it is made INVISIBLE, which
     * keeps its layout space.
     */
    private TextView shopCarCountText;

    /**
     * Reached from showFragment only for a fragment that is already added. It returns early when
     * that fragment is already current. Otherwise it hides the old fragment, shows and commits the
     * new one, then moves the user-visible hint so each LazyFragment knows whether it is on
     * screen.
     */
    private void switchFragment(FragmentTransaction fragmentTransaction, LazyFragment fragment, int id, String tag) {
        if(currentFragment == fragment) {
            return;
        }
        if(currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        if(!fragment.isAdded()) {
            fragmentTransaction.add(id, fragment, tag).commit();
        }else {
            fragmentTransaction.show(fragment).commit();
        }
        // The previous fragment is marked hidden before the new one is marked visible, and both
        // flips happen after the transaction is committed.
        if(currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = fragment;
        fragment.setUserVisibleHint(true);
    }

    /**
     * Uses cartType 1 and request code 1, so the reply is handled by the what == 1 branch of
     * onSucceed; the rights screen asks with cartType 2.
     */
    private void requestCartCount() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cartType", 1);
        RemoteCallUtil.postJsonNoView(this, ApiUrls.mallCartCountUrl, 1, jsonObject.toJSONString(), this);
    }

    public void initView() {
        titleBar = findViewById(R.id.title_ll);
        leftIcon = findViewById(R.id.title_left_iv);
        leftIcon.setOnClickListener(this);
        leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        titleText = findViewById(R.id.title_tv);
        titleText.setText("商品分类");
        titleText.setTextColor(getResources().getColor(R.color.white));

        // The view with id bottom_item2 acts as the cart badge that onSucceed updates.
        shopCarCountText = findViewById(R.id.bottom_item2);

        CustomRadioGroup radioGroup = findViewById(R.id.menu_layout);
        // Each branch follows the same order: set the title, create the tab's fragment on first
        // use, show it, then reset the title bar color and back icon. The field is only a
        // fallback, because showFragment swaps in whatever instance the FragmentManager already
        // holds under that tag.
        radioGroup.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomRadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.goods_rb:
                        titleText.setText("商品分类");

                        if(saleGoodsFragment == null) {
                            saleGoodsFragment = new SaleGoodsFragment();
                        }
                        showFragment(saleGoodsFragment, R.id.frame_layout, "saleGoodsFragment");

                        titleBar.setBackgroundColor(getResources().getColor(R.color.green));
                        titleText.setTextColor(getResources().getColor(R.color.white));
                        leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_white));
                        break;
                    case R.id.shopCar_rb:
                        titleText.setText("购物车");

                        if(shopCarFragment == null) {
                            shopCarFragment = new ShopCarFragment2();
                        }
                        showFragment(shopCarFragment, R.id.frame_layout, "shopCarFragment");

                        titleBar.setBackgroundColor(getResources().getColor(R.color.green));
                        titleText.setTextColor(getResources().getColor(R.color.white));
                        leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_white));
                        break;
                    case R.id.my_rb:
                        titleText.setText("我的");

                        if(myFragment == null) {
                            myFragment = new MyFragment();
                        }
                        showFragment(myFragment, R.id.frame_layout, "myFragment");

                        titleBar.setBackgroundColor(getResources().getColor(R.color.green));
                        titleText.setTextColor(getResources().getColor(R.color.white));
                        leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_white));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled here; it closes the screen.
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_main_activity);
        //API 21 起才能设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        initView();

        // The goods tab is opened without going through the radio group. On a fresh start no
        // fragment carries that tag, so this new instance is added; after recreation, showFragment
        // picks up the instance the FragmentManager restored instead.
        saleGoodsFragment = new SaleGoodsFragment();
        showFragment(saleGoodsFragment, R.id.frame_layout, "saleGoodsFragment");

        titleBar.setBackgroundColor(getResources().getColor(R.color.green));
        titleText.setTextColor(getResources().getColor(R.color.white));
        leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_white));

        // Registered before the first cart request, and unregistered in onDestroy so the bus drops
        // its reference to this activity.
        EventBus.getDefault().register(this);

        requestCartCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType event) {
        // Delivered on the main thread, so the request can start here and its reply can update
        // views directly; other event types are only logged.
        android.util.Log.d(TAG, "onEventMainThread:" + event.name());
        switch (event) {
            case ORDER_SHOP_CAR_REFRESH:
                requestCartCount();
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Code 1 is the only request this screen sends. For example, a reply parsed to num 3 makes
        // the badge visible with that count, while num 0 hides it.
        if(1 == what) {
            ShopCarBean shopCarBean = JsonUtil.parseObject(response.get(), ShopCarBean.class);
            if(shopCarBean.getNum()>0) {
                shopCarCountText.setText(ValueConverter.toStringValue(shopCarBean.getNum()));
                shopCarCountText.setVisibility(View.VISIBLE);
            }else{
                shopCarCountText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    /**
     * An added fragment is routed to switchFragment. A new one is added in the same transaction
     * that hides the current fragment, and then it becomes current. Unlike switchFragment, this
     * add path leaves the user-visible hints untouched.
     */
    public void showFragment(LazyFragment fragment, int id, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag lookup prevents a second fragment from being added under a tag the manager
        // already holds, for example one restored after recreation.
        LazyFragment cacheFragment = (LazyFragment) fragmentManager.findFragmentByTag(tag);
        if(cacheFragment != null) {
            fragment = cacheFragment;
        }
        if(fragment.isAdded()) {
            switchFragment(fragmentTransaction, fragment, id, tag);
        }else {
            // hide is only applied to a current fragment that is still attached; otherwise the new
            // fragment is simply added.
            if(currentFragment != null && currentFragment.isAdded()) {
                fragmentTransaction.hide(currentFragment).add(id, fragment, tag).commit();
            }else {
                fragmentTransaction.add(id, fragment, tag).commit();
            }
            currentFragment = fragment;
        }
    }
}
