/*
 * Pager adapter with one page per category. Each page gets a new NewsListFragment that carries its
 * category in the arguments.
 */
package com.hj.app.galdaro.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hj.app.galdaro.biz.news.bean.ArticleCategoryBean;
import com.hj.app.galdaro.ui.fragment.news.NewsListFragment;

import java.util.List;

/**
 * One NewsListFragment page per article category.
 */
public class ArticleCategoryAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so a changed list shows only after the pager is told to refresh.
     */
    private List<ArticleCategoryBean> list;

    public ArticleCategoryAdapter(FragmentManager fm, List<ArticleCategoryBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives no pages, so getItem is never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(NewsListFragment.CATEGORY, list.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }
}
