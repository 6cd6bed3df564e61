/*
 * Shows a vertical list of goods categories beside a goods pane, with one SaleGoodsListFragment
 * per category swapped into R.id.goodsList_layout. On the first resume, or on a later one after a
 * failed request, the list is cleared and the category request is posted. onSuccess puts a
 * synthetic hot entry in front, builds one list fragment per entry in the same order, and shows
 * the first. Because categories and fragments share indexes, a row position maps straight to its
 * fragment and to the tag "SaleGoodsListFragment_" plus that position. currentFragment records the
 * visible pane so the next switch can hide it.
 */
package com.galdaro.custclothes.module.mall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.base.BaseFragment2;
import com.galdaro.custclothes.common.remotecall.RemoteCallUtil;
import com.galdaro.custclothes.common.remotecall.ResponseCallback;
import com.galdaro.custclothes.common.utils.JsonUtils;
import com.galdaro.custclothes.common.utils.ToastHelper;
import com.galdaro.custclothes.module.mall.adapter.CategoryAdapter;
import com.galdaro.custclothes.module.mall.bean.GoodsCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类Fragment
 */
public class CategoryFragment extends BaseFragment2 implements View.OnClickListener, ResponseCallback {

    private RecyclerView recyclerView;
    private CategoryAdapter categoryAdapter;
    /**
     * Once loaded, index 0 is the hot entry and the server's categories follow in the order
     * received.
     */
    private List<GoodsCategoryBean> categories = new ArrayList<>();
    /**
     * Built in the same order as categories, so fragments.get(i) lists the goods of
     * categories.get(i).
     */
    private List<SaleGoodsListFragment> fragments = new ArrayList<>();
    /**
     * Null until the first showFragment; after that it is the pane the next switch hides.
     */
    private SaleGoodsListFragment currentFragment;

    /**
     * Cleared on the first resume and set again only when the request fails, so categories are
     * fetched once per instance unless a later resume has to retry.
     */
    private boolean needLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.cc_mall_fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initClickListeners(view);
        initRecyclerView(view);
    }

    /**
     * A fragment already registered under tag in the activity's FragmentManager replaces f, so a
     * pane added earlier, or restored by the system, is reused instead of being added a second
     * time. An added fragment goes through switchFragment. A new one is added, after the current
     * pane is hidden if that pane is attached, and becomes currentFragment.
     */
    public void showFragment(SaleGoodsListFragment f, int id,String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SaleGoodsListFragment fromTag = (SaleGoodsListFragment) fragmentManager.findFragmentByTag(tag);
        if (fromTag != null) {
            f = fromTag;
        }
        if (f.isAdded()) {
            switchFragment(transaction, f, id,tag);
        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment).add(id, f,tag).commit();
            } else {
                transaction.add(id, f,tag).commit();
            }
            currentFragment = f;
        }
    }

    private void switchFragment(FragmentTransaction transaction, SaleGoodsListFragment to, int id,String tag) {
        // Tapping the visible category again does nothing: the begun transaction is not committed
        // and the hints stay as they are.
        if (currentFragment == to) {
            return;
        }
        // The visibility hint is flipped on both sides so each list can tell whether it is the one
        // on screen. currentFragment is null when the restored fragment is found after recreation.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
        }
        if (!to.isAdded()) {
            transaction.add(id, to,tag).commit();
        } else {
            transaction.show(to).commit();
        }
        currentFragment = to;
        to.setUserVisibleHint(true);
    }


    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryAdapter(activity, categories,0);
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View itemView, int position) {
                // The whole adapter is redrawn so that both the old and the new selected rows
                // update.
                categoryAdapter.setSelectedPosition(position);
                categoryAdapter.notifyDataSetChanged();
                // Example: a tap on row 2 shows fragments.get(2), which lists categories.get(2),
                // under the tag "SaleGoodsListFragment_2".
                showFragment(fragments.get(position), R.id.goodsList_layout,"SaleGoodsListFragment_"+position);
            }
        });
    }


    private void initClickListeners(View view) {
        view.findViewById(R.id.title_search_rl).setOnClickListener(this);
        view.findViewById(R.id.title_back_iv).setOnClickListener(this);
    }

    private void requestCategories() {
        RemoteCallUtil.post(activity, "/custom/public/category", "", this);
    }

    @Override
    public void onSuccess(String path, String data) {
        if ("/custom/public/category".equals(path)) {
            List<GoodsCategoryBean> temp = JsonUtils.parseArray(data, GoodsCategoryBean.class);
            // On an empty reply only a toast is shown; needLoad stays false, so later resumes do
            // not ask again.
            if (temp.size() == 0) {
                ToastHelper.showShortToast(activity, "暂无数据");
                return;
            }
            // The hot entry has id -1 and hot set, so its SaleGoodsListFragment sends isHot=1 and
            // no catId.
            GoodsCategoryBean hot = new GoodsCategoryBean();
            hot.setId(-1);
            hot.setCatName("热销");
            hot.setIcon("http://files.example/upload/202405240858459317.png");
            hot.setHot(true);
            categories.add(hot);
            categories.addAll(temp);
            categoryAdapter.notifyDataSetChanged();

            // Hot is included, so three server categories give four entries and four fragments,
            // indexed 0 to 3.
            for (GoodsCategoryBean category : categories) {
                SaleGoodsListFragment fragment = SaleGoodsListFragment.newInstance(category.isHot(), category.getId());
                fragments.add(fragment);
            }
            showFragment(fragments.get(0),R.id.goodsList_layout,"SaleGoodsListFragment_0");
        }
    }

    @Override
    public void onError(String path, int errorCode, String message) {
        if ("/custom/public/category".equals(path)) {
            // Setting the flag again makes the next onResume clear the list and fetch once more.
            needLoad = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_search_rl) {
            Intent intent = new Intent(activity, MallSearchActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.title_back_iv) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request goes out, so further resumes while it is pending
        // do not send duplicates.
        if (needLoad) {
            needLoad = false;
            categories.clear();
            categoryAdapter.notifyDataSetChanged();
            requestCategories();
        }
    }
}
