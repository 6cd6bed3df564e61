/*
 * Pager adapter that creates one InsuredListFragment per InsuranceInsuredBean and passes the bean
 * to the fragment as its "status" argument.
 */
package com.hj.app.galdaro.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hj.app.galdaro.biz.insurance.bean.InsuranceInsuredBean;
import com.hj.app.galdaro.ui.fragment.insurance.InsuredListFragment;

import java.util.List;

/**
 * One InsuredListFragment page per insured status.
 */
public class InsuranceInsuredAdapter extends FragmentPagerAdapter {
    private List<InsuranceInsuredBean> list;

    public InsuranceInsuredAdapter(FragmentManager fm, List<InsuranceInsuredBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls getItem only when it needs a new fragment for a position. The bean is
        // handed over through arguments, which the fragment keeps when it is recreated.
        Fragment fragment = new InsuredListFragment();
        Bundle bundle = new Bundle();
        InsuranceInsuredBean bean = list.get(position);
        bundle.putSerializable("status", bean);
        fragment.setArguments(bundle);
        return fragment;
    }
}
