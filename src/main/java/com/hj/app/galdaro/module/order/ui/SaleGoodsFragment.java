/*
 * Shows a category sidebar next to one goods-list fragment per category. On the first resume it
 * requests categories as request 1, and store managers also request system config as request 2 for
 * the notice marquee. The category reply adds a local "hot" category in front, then builds one
 * list fragment per category at the same index and shows the first one. A category click swaps in
 * the fragment at that position using a position-based tag. A failed category request resets
 * firstLoad so the next resume tries again.
 */
package com.hj.app.galdaro.module.order.ui;

import android.app.Activity;
import app.common.ApiUrls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.GoodsCategoryAdapter;
import com.hj.app.galdaro.module.order.bean.GoodsCategoryBean;
import com.hj.app.galdaro.module.order.bean.SystemConfigsBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.ui.base.LazyFragment;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.view.DialogManager;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import service.ServiceLocator;
import preference.PreferenceStore;

/**
 * 销售商品列表
 */
public class SaleGoodsFragment extends LazyFragment implements HttpListener, View.OnClickListener {
    private Activity activity;
    private RecyclerView categoryRecycler;
    private LinearLayout titleSearchLayout;
    private View rootView;
    private GoodsCategoryAdapter categoryAdapter;

    private LinearLayout noticeLayout;
    private MarqueeView noticeView;

    private List<GoodsCategoryBean> categories = new ArrayList<>();
    /**
     * Kept index-aligned with categories and the adapter positions, so a clicked position picks
     * its fragment directly.
     */
    private List<LazyFragment> fragments = new ArrayList<>();

    /**
     * The list fragment now showing; it is hidden whenever another is added or shown.
     */
    private LazyFragment currentFragment;

    /**
     * Makes onResume load data only once; reset only when the category request fails.
     */
    private boolean firstLoad = true;


    /**
     * Hides the current fragment and shows or adds the target in one transaction. The visible
     * hints are then flipped so the lazy fragments know which one is showing. currentFragment may
     * be null after the activity is recreated.
     */
    private void switchFragment(FragmentTransaction transaction, LazyFragment targetFragment, int containerId, String tag) {
        if (currentFragment == targetFragment) {
            return;
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
        }
        if (!targetFragment.isAdded()) {
            transaction.add(containerId, targetFragment, tag).commit();
        } else {
            transaction.show(targetFragment).commit();
        }
        currentFragment = targetFragment;
        targetFragment.setUserVisibleHint(true);
    }

    private void initRecycler(View view) {
        categoryRecycler = (RecyclerView) view.findViewById(R.id.listView_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        categoryRecycler.setLayoutManager(linearLayoutManager);
        categoryAdapter = new GoodsCategoryAdapter(activity, categories, 0);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setListener(new GoodsCategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // 选择分类
                categoryAdapter.setSelectedPosition(position);
                categoryAdapter.notifyDataSetChanged();
                addFragment(fragments.get(position), R.id.goodsList_layout, "SaleGoodsListFragment_"+position);
            }
        });
    }

    /**
     * 展示公告
     *
     * @param noticeText
     */
    private void showNotice(final String noticeText) {
        // An empty or null notice hides the whole notice bar. Tapping the scrolling text opens the
        // full notice in a dialog.
        if (!TextUtils.isEmpty(noticeText)) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeView.startWithText(noticeText);
            noticeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    DialogManager.newKnownDialog(activity, "温馨提示", noticeText, new DialogManager.IDialogPromptClickListener() {
                        @Override
                        public void onPositiveButtonClick() {

                        }
                    });
                }
            });
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    private void initViews(View view) {
        titleSearchLayout = (LinearLayout) view.findViewById(R.id.title_search_ll);
        titleSearchLayout.setOnClickListener(this);
        noticeLayout = (LinearLayout) view.findViewById(R.id.sysNotice_ll);
        noticeView = (MarqueeView) view.findViewById(R.id.sysNotice_mv);
    }

    /**
     * Looks up the tag first, so a fragment the FragmentManager already holds is reused instead of
     * adding a second copy. Already-added fragments go through switchFragment; otherwise the
     * current one is hidden and the new one added in a single transaction, and this path does not
     * change any visible hints.
     */
    public void addFragment(LazyFragment fragment, int containerId, String tag) {
        FragmentManager fragmentManager = ((BaseFragmentActivity)activity).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LazyFragment preFragment = (LazyFragment) fragmentManager.findFragmentByTag(tag);
        LazyFragment targetFragment = preFragment != null ? preFragment : fragment;
        if (targetFragment.isAdded()) {
            switchFragment(transaction, targetFragment, containerId, tag);
        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment).add(containerId, targetFragment, tag).commit();
            } else {
                transaction.add(containerId, targetFragment, tag).commit();
            }
            currentFragment = targetFragment;
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Keeps the host activity from getActivity rather than the Context argument; addFragment
        // casts it to BaseFragmentActivity.
        this.activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;

            // Clears and redraws the sidebar before requesting, so the list starts empty when the
            // load runs.
            categories.clear();
            categoryAdapter.notifyDataSetChanged();
            requestCategories();
            // 店长才显示
            String userType = ((PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE"))
                    .getPreferences().getString("type", "");
            if (userType.equals("CLOUD_STORE_MANAGER")) {
                requestSystemConfigs();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sale_goods_fragment, container, false);
        initViews(rootView);
        initRecycler(rootView);
        lazyLoad();
        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 获取分类
     */
    private void requestCategories() {
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.mallCategoryUrl, 1, obj.toJSONString(), this);
    }

    /**
     * 获取系统配置
     */
    private void requestSystemConfigs() {
        RemoteCallUtil.postJsonNoView(activity, ApiUrls.systemConfigsUrl, 2, "", this);
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (1 == what) {
            // 商品分类
            List<GoodsCategoryBean> goodsCategoryBeans = JsonUtil.parseList((String) response.get(), GoodsCategoryBean.class);
            // An empty category list returns before the hot entry is added, so no fragments are
            // built; firstLoad stays false, so there is no retry on resume.
            if (goodsCategoryBeans.size() == 0) {
                ToastUtil.showToast(activity, "暂无数据");
                return;
            }
            // 添加热销分类
            GoodsCategoryBean hot = new GoodsCategoryBean();
            hot.setId(-1);
            hot.setCatName("热销");
            hot.setIcon("https://assets.shop.example/icons/icon_rexiao_26@2x.png");
            hot.setHot(true);
            categories.add(hot);
            categories.addAll(goodsCategoryBeans);
            categoryAdapter.notifyDataSetChanged();

            // One list fragment per category, built in the same order as categories.
            for (GoodsCategoryBean bean: categories) {
                SaleGoodsListFragment listFragment = SaleGoodsListFragment.newInstance(bean.isHot() ,bean.getId());
                fragments.add(listFragment);
            }
            // Uses the same tag format as the click handler, so clicking position 0 later finds
            // this fragment by tag.
            addFragment(fragments.get(0), R.id.goodsList_layout, "SaleGoodsListFragment_0");
        } else if(2 == what){
            // 系统配置
            SystemConfigsBean bean = JsonUtil.parseObject((String) response.get(), SystemConfigsBean.class);
            showNotice(bean.getSys_notice());
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        if (1 == what) {
            // Only a category failure allows a reload; a config failure just leaves the notice bar
            // as it is.
            firstLoad = true;
        }
    }

    @Override
    public void onClick(View v) {
       // The search bar opens the goods search screen.
       if(v.getId() == R.id.title_search_ll){
           startActivity(new Intent(activity, SaleGoodsSearchActivity.class));
       }
    }
}
