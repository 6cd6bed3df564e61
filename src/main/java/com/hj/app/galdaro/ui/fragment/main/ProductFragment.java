/*
 * Fetches the product home data through HomeProductPresenter on lazy load and on pull-to-refresh.
 * The presenter answers through three callbacks, one each for the banner, the categories and the
 * recommendations. All three sit in one header view added to the PullToRefreshRecyclerView, whose
 * own adapter starts empty. Each callback first closes the refresh spinner and then ignores a null
 * or empty list, so an empty answer keeps the previous content. Taps on the single banner image
 * and on the cycling pager both go through clickBanner.
 */
package com.hj.app.galdaro.ui.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.GoodsCategoryAdapter;
import com.hj.app.galdaro.adapter.GoodsInCategoryAdapter;
import com.hj.app.galdaro.adapter.GoodsRecommendAdapter;
import com.hj.app.galdaro.adapter.base.BaseAdapter;
import com.hj.app.galdaro.biz.product.bean.GoodsCategoryBean;
import com.hj.app.galdaro.biz.product.bean.GoodsRecommendBean;
import com.hj.app.galdaro.biz.product.presenter.HomeProductPresenter;
import com.hj.app.galdaro.biz.product.view.HomeProductView;
import com.hj.app.galdaro.ui.activity.GoodsCategoryActivity;
import com.hj.app.galdaro.ui.activity.GoodsDetailActivity;
import com.hj.app.galdaro.ui.activity.HomeBannerDetailActivity;
import com.hj.app.galdaro.ui.base.BaseFragment;
import com.hj.app.galdaro.view.banner.bean.BannerBean;
import com.hj.app.galdaro.view.banner.cycleviewpager.CycleViewPager;
import com.hj.app.galdaro.view.banner.utils.ViewFactory;
import com.mrw.wzmrecyclerview.Divider.ItemDivider;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener;
import com.mrw.wzmrecyclerview.PullToRefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品首页: 轮播图, 商品栏目和推荐栏目放在下拉刷新列表的头布局中
 */
public class ProductFragment extends BaseFragment implements HomeProductView, View.OnClickListener {

    private Handler handler = new Handler();
    private PullToRefreshRecyclerView refresh_rcv;
    private CycleViewPager cycleViewPager;
    /**
     * This image is shown instead of the pager when there is exactly one banner.
     */
    private ImageView iv_only_one_banner;
    private RecyclerView recyclerView_goods_category;
    private RecyclerView recyclerView_goods_recommend;
    /**
     * This list is kept for the single-banner click, which reads its first item.
     */
    private List<BannerBean> bannerBeanList;
    private GoodsRecommendAdapter recommendAdapter;
    private HomeProductPresenter homeProductPresenter;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_product_refresh;
    }

    @Override
    protected void initView() {
        TextView tv_title = findViewById(R.id.tv_top_bar_title);
        tv_title.setText(R.string.product);
        // The pager is a child fragment declared in the layout, so it is looked up by id rather
        // than created here.
        cycleViewPager = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        initRefreshRecyclerView();
        homeProductPresenter = new HomeProductPresenter(mActivity);
        presenter = homeProductPresenter;
        homeProductPresenter.attachView(this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        homeProductPresenter.getProductInfo();
    }

    private void initRefreshRecyclerView() {
        refresh_rcv = findViewById(R.id.refresh_rcv);
        refresh_rcv.setLayoutManager(new WZMLinearLayoutManager(1));
        refresh_rcv.setAdapter(new GoodsInCategoryAdapter(mActivity, new ArrayList<>()));
        refresh_rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                homeProductPresenter.getProductInfo();
                // This ten-second fallback closes the spinner if none of the callbacks arrives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_rcv.completeRefresh();
                    }
                }, 10 * 1000);
            }
        });
        // The header is inflated with refresh_rcv as its parent for layout params but is not
        // attached (false). addHeaderView then places it above the list.
        View header = mInflater.inflate(R.layout.fragment_product, refresh_rcv, false);
        iv_only_one_banner = header.findViewById(R.id.iv_only_one_banner);
        recyclerView_goods_category = header.findViewById(R.id.recyclerView_goods_category);
        recyclerView_goods_recommend = header.findViewById(R.id.recyclerView_goods_recommend);
        refresh_rcv.addHeaderView(header);
    }

    @Override
    public void setBanner(List<BannerBean> list) {
        refresh_rcv.completeRefresh();
        if (list == null || list.size() == 0) return;
        bannerBeanList = list;
        if (list.size() == 1) {
            iv_only_one_banner.setVisibility(View.VISIBLE);
            iv_only_one_banner.setOnClickListener(this);
            cycleViewPager.hide();
            Glide.with(mActivity).load(list.get(0).getPicUrl()).into(iv_only_one_banner);
        } else {
            iv_only_one_banner.setVisibility(View.GONE);
            cycleViewPager.show();
            List<ImageView> views = new ArrayList<>();
            // views holds n+2 images with the last banner in front and the first at the end. For
            // banners A,B,C it is C,A,B,C,A, while list still passes the three beans.
            views.add(ViewFactory.getImageView(mActivity, list.get(list.size() - 1).getPicUrl()));
            for (BannerBean bean : list) {
                views.add(ViewFactory.getImageView(mActivity, bean.getPicUrl()));
            }
            views.add(ViewFactory.getImageView(mActivity, list.get(0).getPicUrl()));
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(views, list, new CycleViewPager.ImageCycleViewListener() {
                @Override
                public void onImageClick(BannerBean info, int position, View imageView) {
                    clickBanner(info);
                }
            });
            cycleViewPager.setWheel(true);
            cycleViewPager.setTime(3000);
            cycleViewPager.setIndicatorCenter();
        }
    }

    @Override
    public void setGoodsCategory(List<GoodsCategoryBean> list) {
        refresh_rcv.completeRefresh();
        if (list == null || list.size() == 0) return;
        final GoodsCategoryAdapter categoryAdapter = new GoodsCategoryAdapter(mActivity, list);
        // Each answer builds a new adapter that replaces the old one. Columns are the category
        // count capped at five, so 3 categories give 3 columns and 8 give 5 columns over two rows.
        recyclerView_goods_category.setAdapter(categoryAdapter);
        recyclerView_goods_category.setLayoutManager(new GridLayoutManager(mActivity, Math.min(list.size(), 5))); //最多5列
        categoryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mActivity, GoodsCategoryActivity.class);
                intent.putExtra("category", categoryAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void setGoodsRecommend(List<GoodsRecommendBean> list) {
        refresh_rcv.completeRefresh();
        if (list == null || list.size() == 0) return;
        // The first non-empty answer creates the adapter, layout manager and divider. Later
        // answers reuse them, so the divider is added only once.
        if (recommendAdapter == null) {
            recommendAdapter = new GoodsRecommendAdapter(mActivity, list);
            recyclerView_goods_recommend.setAdapter(recommendAdapter);
            recyclerView_goods_recommend.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView_goods_recommend.addItemDecoration(new ItemDivider(mActivity, R.color.gray, 10));
        } else {
            recommendAdapter.clear();
            // Only reloads reverse the list. The first answer goes to the constructor in server
            // order.
            Collections.reverse(list);
            recommendAdapter.addData(list);
        }
    }

    /**
     * 类型1: 有商品id时打开商品详情, 否则打开链接
     */
    private void clickBanner(BannerBean info) {
        // Banners of any other type do nothing when tapped. A product id of 0 opens the banner's
        // url in HomeBannerDetailActivity instead of goods detail.
        if (info.getType() != 1) return;
        Intent intent;
        if (info.getProductId() == 0) {
            intent = new Intent(mActivity, HomeBannerDetailActivity.class);
            intent.putExtra("url", info.getUrl());
        } else {
            intent = new Intent(mActivity, GoodsDetailActivity.class);
            intent.putExtra("goodsId", info.getProductId());
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_only_one_banner:
                // setBanner assigns bannerBeanList before it attaches this listener, so item 0
                // exists when the single image is tapped.
                clickBanner(bannerBeanList.get(0));
                break;
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String msg, int errorCode) {
        // Failures only show a toast and do not close the refresh spinner, so the ten-second
        // fallback closes it.
        showToast(msg);
    }
}
