/*
 * Shows the insurance home screen as a pull-to-refresh list whose only content is a header view
 * holding a banner carousel, a hidden category grid and a recommendation list. initView builds the
 * header and attaches a HomeInsurancePresenter. onLazyLoad and each pull-to-refresh call
 * getProductInfo, and the presenter answers through setBanner, setInsuranceCategory and
 * setInsuranceRecommend, each of which ends the refresh spinner. Banner and recommendation data
 * are drawn at once, while category data is only stored in a field. The top-bar icon opens the
 * insured list or the login screen, based on a login flag read from shared preferences and read
 * again on a login-state event.
 */
package com.hj.app.galdaro.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.GoodsInCategoryAdapter;
import com.hj.app.galdaro.adapter.InsuranceCategoryAdapter;
import com.hj.app.galdaro.adapter.InsuranceRecommendAdapter;
import com.hj.app.galdaro.adapter.base.BaseAdapter;
import com.hj.app.galdaro.biz.insurance.bean.ProductCategoryBean;
import com.hj.app.galdaro.biz.insurance.bean.ProductRecommendBean;
import com.hj.app.galdaro.biz.insurance.presenter.HomeInsurancePresenter;
import com.hj.app.galdaro.biz.insurance.view.IHomeInsuranceView;
import com.hj.app.galdaro.biz.product.bean.GoodsCategoryBean;
import com.hj.app.galdaro.ui.activity.GoodsCategoryActivity;
import com.hj.app.galdaro.ui.activity.HomeBannerDetailActivity;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.insurance.InsuranceDetailActivity;
import com.hj.app.galdaro.ui.activity.insurance.InsuredListActivity;
import com.hj.app.galdaro.ui.base.BaseFragment;
import com.hj.app.galdaro.view.banner.bean.BannerBean;
import com.hj.app.galdaro.view.banner.cycleviewpager.CycleViewPager;
import com.hj.app.galdaro.view.banner.utils.ViewFactory;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToRefresh.PullToRefreshRecyclerView;

import service.ServiceLocator;

import preference.PreferenceStore;

import app.common.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 轮播图和栏目通过不同的RCV管理
 */
public class InsuranceFragment extends BaseFragment implements IHomeInsuranceView, View.OnClickListener {

    /**
     * Category grid inside the header; getHeaderView sets it to GONE, and only initGoodsCategory
     * fills it.
     */
    private RecyclerView recyclerView_goods_category;

    /**
     * Handler bound to the looper of the thread that creates the fragment; used only to post the
     * 10-second refresh timeout.
     */
    private Handler handler = new Handler();

    private PullToRefreshRecyclerView refresh_rcv;

    private TextView tv_title;
    private LinearLayout ll_top_bar_right;
    private ImageView iv_top_bar_right;
    /**
     * True when the stored user id is non-empty; set in initData and on CHANGE_USER_LOGIN_STATE,
     * and read by onClick to pick the target screen.
     */
    private boolean userLogin;
    /**
     * Child fragment manager; getHeaderView looks up the carousel through it, so it must be
     * assigned before initRefreshRecyclerView runs, as initView does.
     */
    private FragmentManager fragmentManager;
    private CycleViewPager cycleViewPager;
    private ImageView iv_only_one_banner;
    private List<BannerBean> bannerBeanList; //轮播图实体类列表

    // 栏目列表实体类
    private List<ProductCategoryBean> goodsCategoryBeanList;

    private RecyclerView recyclerView_goods_recommend;

    /**
     * Replaced by a new instance on every initGoodsCategory call rather than reused.
     */
    private InsuranceCategoryAdapter categoryAdapter;

    /**
     * Created by the first non-empty recommendation list; later lists reuse it through clear and
     * addData.
     */
    private InsuranceRecommendAdapter recommendAdapter;

    private HomeInsurancePresenter homeInsurancePresenter;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_insurance_refresh;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Reads the login flag once at setup; onEventMainThread updates it when a login-state
        // event arrives.
        getLoginState();
    }

    @Override
    protected void initView() {
        fragmentManager = getChildFragmentManager();
        tv_title = (TextView) findViewById(R.id.tv_top_bar_title);
        tv_title.setText(R.string.healthy_security); // 标题
        ll_top_bar_right = (LinearLayout) findViewById(R.id.ll_top_bar_right);
        ll_top_bar_right.setOnClickListener(this);
        iv_top_bar_right = (ImageView) findViewById(R.id.iv_top_bar_right);
        iv_top_bar_right.setImageResource(R.drawable.icon_mine_press);
        iv_top_bar_right.setVisibility(View.VISIBLE);
        initRefreshRecyclerView();
        // The presenter is created after the refresh list exists, so its callbacks find
        // refresh_rcv assigned; it is also stored in the inherited presenter field, and attachView
        // makes this fragment the target of the set callbacks.
        homeInsurancePresenter = new HomeInsurancePresenter(mActivity);
        presenter = homeInsurancePresenter;
        homeInsurancePresenter.attachView(this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        homeInsurancePresenter.getProductInfo();  // 获取轮播图和栏目的信息
    }

    /**
     * @Description 声明一个列表显示所有数据
     */
    private void initRefreshRecyclerView() {
        refresh_rcv = (PullToRefreshRecyclerView) findViewById(R.id.refresh_rcv);
        // Single-column list; its own adapter is never fed, so all visible content sits in the
        // header view.
        refresh_rcv.setLayoutManager(new WZMLinearLayoutManager(1));
        // Given an empty list that this class never adds to; the screen content comes from the
        // header added below.
        GoodsInCategoryAdapter adapter = new GoodsInCategoryAdapter(mActivity, new ArrayList<>());
        refresh_rcv.setAdapter(adapter);
        // 下拉刷新监听器
        refresh_rcv.setOnRefreshListener(new com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // 重新获取数据
                homeInsurancePresenter.getProductInfo();
                // Fallback that ends the refresh after 10 * 1000 = 10000 ms; each setX callback
                // also calls completeRefresh() earlier, so this only matters when the request fails or never
                // returns.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_rcv.completeRefresh();
                    }
                }, 10 * 1000);
            }
        });
        // The header is built after refresh_rcv is assigned, because getHeaderView inflates
        // against it as the parent.
        refresh_rcv.addHeaderView(getHeaderView());
    }

    /**
     * @Description 初始化头布局View
     */
    private View getHeaderView() {
        // Inflated with refresh_rcv as parent only for layout params and not attached (false);
        // addHeaderView does the attaching.
        View view = mInflater.inflate(R.layout.fragment_product, refresh_rcv, false);
        // The carousel is a fragment found by id in the child fragment manager, not a view taken
        // from the inflated header; initBanners drives it directly.
        cycleViewPager = (CycleViewPager) fragmentManager.findFragmentById(R.id.fragment_cycle_viewpager_content);
        iv_only_one_banner = (ImageView) view.findViewById(R.id.iv_only_one_banner);
        recyclerView_goods_category = (RecyclerView) view.findViewById(R.id.recyclerView_goods_category);
        recyclerView_goods_category.setVisibility(View.GONE);
        recyclerView_goods_recommend = (RecyclerView) view.findViewById(R.id.recyclerView_goods_recommend);
        return view;
    }

    /**
     * @Description 对适配器进行实例化和再次调用逻辑
     */
    private void initGoodsRecommend(List<ProductRecommendBean> goodsRecommendBeanList) {
        // A null or empty list returns early and leaves the current recommendations on screen.
        if (goodsRecommendBeanList == null || goodsRecommendBeanList.size() == 0)
            return;
        // The first list sets up adapter, layout manager and divider once, so repeated refreshes
        // do not stack extra dividers.
        if (recommendAdapter == null) {
            recommendAdapter = new InsuranceRecommendAdapter(mActivity, goodsRecommendBeanList);
            recyclerView_goods_recommend.setAdapter(recommendAdapter);
            recyclerView_goods_recommend.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView_goods_recommend.addItemDecoration(new com.mrw.wzmrecyclerview.Divider.ItemDivider(mActivity, R.color.gray, 10));
        } else {
            recommendAdapter.clear();  // 要先清空
            // Only lists after the first are reversed before addData; the first list goes to the
            // constructor in its given order. The reversal changes the caller's list in place.
            Collections.reverse(goodsRecommendBeanList);
            recommendAdapter.addData(goodsRecommendBeanList);   //传入lists刷新
        }
    }

    /**
     * @Description 初始化轮播图，如果只有一张则不用动态图实现，只需要在头布局嵌入一个ImageView即可
     */
    private void initBanners() {
        // Null or empty banner data returns early, so whatever banners were shown stay as they
        // are.
        if (bannerBeanList == null || bannerBeanList.size() == 0) return;
        // A single banner uses the static ImageView, with its own click listener, and hides the
        // carousel.
        if (bannerBeanList.size() == 1) {
            iv_only_one_banner.setVisibility(View.VISIBLE);
            iv_only_one_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBanner(bannerBeanList.get(0));
                }
            });
            cycleViewPager.hide();
            Glide.with(getActivity()).load(bannerBeanList.get(0).getPicUrl()).into(iv_only_one_banner);
        } else {
            iv_only_one_banner.setVisibility(View.GONE);
            cycleViewPager.show();
            List<ImageView> views = new ArrayList<ImageView>();
            // 将最后一个ImageView添加进来
            views.add(ViewFactory.getImageView(mActivity, bannerBeanList.get(bannerBeanList.size() - 1).getPicUrl()));
            for (int i = 0; i < bannerBeanList.size(); i++) {
                views.add(ViewFactory.getImageView(mActivity, bannerBeanList.get(i).getPicUrl()));
            }
            // 将第一个ImageView添加进来
            views.add(ViewFactory.getImageView(mActivity, bannerBeanList.get(0).getPicUrl()));
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(views, bannerBeanList, mAdCycleViewListener);
            cycleViewPager.setWheel(true);
            cycleViewPager.setTime(3000);
            cycleViewPager.setIndicatorCenter();
        }
    }

    /**
     * @Description 初始化栏目，主要是加载适配器
     */
    private void initGoodsCategory() {
        // Null or empty category data returns early and leaves the grid as it is.
        if (goodsCategoryBeanList == null || goodsCategoryBeanList.size() == 0) return;
        // The old adapter is cleared, then replaced by a new one built on the fresh list.
        if (categoryAdapter != null)
            categoryAdapter.clear();  // 要先清空
        categoryAdapter = new InsuranceCategoryAdapter(mActivity, goodsCategoryBeanList);
        recyclerView_goods_category.setAdapter(categoryAdapter);
        // Column count equals the item count, capped at 5: 3 categories give 3 columns, 8 give 5
        // columns over 2 rows.
        recyclerView_goods_category.setLayoutManager(new GridLayoutManager(mActivity, goodsCategoryBeanList.size() <= 5 ? goodsCategoryBeanList.size() : 5)); //最多5列
        categoryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tapped category opens GoodsCategoryActivity with a GoodsCategoryBean built
                // from the item's productTypeId and name.
                ProductCategoryBean bean = categoryAdapter.getItem(position);
                Intent intent = new Intent(mActivity, GoodsCategoryActivity.class);
                intent.putExtra("category", new GoodsCategoryBean(bean.getProductTypeId(), bean.getName()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void setBanner(List<BannerBean> bannerBeanList) {
        // Every result callback ends the spinner, so whichever answer arrives first stops it.
        refresh_rcv.completeRefresh();
        this.bannerBeanList = bannerBeanList;
        initBanners();
    }

    @Override
    public void setInsuranceCategory(List<ProductCategoryBean> goodsCategoryBeanList) {
        refresh_rcv.completeRefresh();
        // The categories are only stored here; the grid stays hidden and is not rebuilt.
        this.goodsCategoryBeanList = goodsCategoryBeanList;
    }

    @Override
    public void setInsuranceRecommend(List<ProductRecommendBean> goodsRecommendBeanList) {
        refresh_rcv.completeRefresh();
        initGoodsRecommend(goodsRecommendBeanList);
    }

    @Override
    public void onSuccess() {
        // 最后的状态回调
    }

    @Override
    public void onError(String errorMsg, int errorCode) {
        // Only shows the message; no view state is reset.
        showToast(errorMsg);
    }

    // 轮播图监听器
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(BannerBean info, int position, View imageView) {
            clickBanner(info);
        }
    };

    /**
     * @param info
     * @description 点击了Banner，根据响应逻辑跳转到对应页面
     */
    private void clickBanner(BannerBean info) {
        // Type 1 opens the product detail when productId is non-zero, otherwise the page at url
        // (productId 0 opens HomeBannerDetailActivity); type 2 and any other type do nothing.
        int type = info.getType();
        switch (type) {
            case 1:  //跳转到外部链接或产品详情
                String url = info.getUrl();
                int insuranceId = info.getProductId();
                if (insuranceId == 0) {
                    //未提供产品id时打开链接
                    Intent intent = new Intent(mActivity, HomeBannerDetailActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, InsuranceDetailActivity.class);
                    intent.putExtra("insuranceId", insuranceId);
                    startActivity(intent);
                }
                break;
            case 2:
                break;
        }
    }

    // 根据登录状态跳转不同的页面
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_bar_right:
                if (userLogin) // 跳转我的健康险
                    startActivity(new Intent(mActivity, InsuredListActivity.class));
                else
                    startActivity(new Intent(mActivity, LoginActivity.class));  //跳转登录界面
                break;
        }
    }

    /**
     * @Description 获取当前登录的用户状态
     */
    private void getLoginState() {
        // The preference store is fetched by key from ServiceLocator; a missing or empty "id"
        // counts as logged out.
        PreferenceStore sp = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        String userId = sp.getPreferences().getString("id", ""); //进行ID的判断即可
        userLogin = !userId.isEmpty();

    }

    /**
     * @Description 登录状态变化时重新获取登录状态
     */
    @Override
    @SuppressWarnings("incomplete-switch")
    public void onEventMainThread(EventType event) {
        // Only the login flag is updated here; banner and product data are not reloaded.
        super.onEventMainThread(event);
        switch (event) {
            case CHANGE_USER_LOGIN_STATE:
                getLoginState();  //重新设定登录态数值
                break;
        }
    }

}
