/*
 * Pager adapter that builds one MattressFragment per MattressParamsBean and hands the bean over as
 * the "mattress_bean" argument.
 */
package com.hj.app.galdaro.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hj.app.galdaro.bean.MattressParamsBean;
import com.hj.app.galdaro.ui.fragment.device.MattressFragment;

import java.util.List;

/**
 *  容纳床垫
 */
public class MattressAdapter extends FragmentPagerAdapter {
    private List<MattressParamsBean> list;

    public MattressAdapter(FragmentManager fm, List<MattressParamsBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment. The bundle is how the fragment gets its bean back
        // after the system recreates it.
        Fragment fragment = new MattressFragment();
        Bundle bundle = new Bundle();
        MattressParamsBean bean = list.get(position);
        bundle.putSerializable("mattress_bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }
}
