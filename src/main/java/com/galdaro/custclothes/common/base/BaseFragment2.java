/*
 * Abstract fragment base that keeps its host as a BaseActivity and builds its view from
 * getLayoutId. It hands that view to initView before returning it.
 */
package com.galdaro.custclothes.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdaro.custclothes.common.utils.LogUtils;

public abstract class BaseFragment2 extends Fragment {
    protected BaseActivity activity;
    protected String tag = getClass().getSimpleName();

    protected BaseActivity getBaseActivity() {
        return this.activity;
    }

    @Override
    public void onAttach(Activity activity2) {
        super.onAttach(activity2);
        // Hosting this fragment in any activity that does not extend BaseActivity throws
        // ClassCastException here.
        this.activity = ((BaseActivity) activity2);
    }

    protected abstract int getLayoutId();

    public abstract void initView(View view, Bundle bundle);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // initView runs on the detached view, before onViewCreated, with the saved-state bundle or
        // null.
        initView(view, bundle);
        Class localClass = getClass();
        LogUtils.logDebug("当前的Fragment", localClass.getName()+"$("+localClass.getSimpleName()+".java:1)");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
