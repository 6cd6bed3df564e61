/*
 * FragmentPagerAdapter over a caller-supplied fragment list held by reference. The page count is
 * the list size, and page i is the fragment at index i.
 */
package com.hj.app.galdaro.adapter.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> viewLists;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> viewLists) {
        super(fm);
        this.viewLists = viewLists;
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public Fragment getItem(int i) {
        return viewLists.get(i);
    }
}
