/*
 * Fragment base that builds its view from setLayoutResourceId, then runs initData(arguments),
 * initView, onLazyLoad and setListener in that order inside onCreateView. mIsPrepare and
 * mIsVisible gate the later onLazyLoad calls made through setUserVisibleHint. As a result,
 * onLazyLoad can run once at view creation and again each time the fragment becomes visible. The
 * empty @Subscribe handler lets EventBus registration work for any subclass.
 */
package com.hj.app.galdaro.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.util.ToastUtil;

import app.common.EventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements IMvpView {
    protected FragmentActivity mActivity;
    protected LayoutInflater mInflater ;
    protected View mRootView;
    protected boolean mIsPrepare;
    protected boolean mIsVisible;
    public BasePresenter presenter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached at attach; showToast passes it to ToastUtil, so toasts shown before attach get
        // null.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mInflater = inflater;
        // Passes false for attachToRoot because the fragment's container adds the returned view
        // itself.
        mRootView = inflater.inflate(setLayoutResourceId(), container, false);
        initData(getArguments());
        initView();
        mIsPrepare = true;
        // Runs whatever mIsVisible holds; a subclass that must load only once has to guard this
        // itself.
        onLazyLoad();
        setListener();
        // Registered in onCreateView but unregistered only in onDestroy. If the view is built
        // again without the fragment being destroyed, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Class<?> classType = getClass();
        Log.d("当前的Fragment", classType.getName() + "$(" + classType.getSimpleName() + ".java:1)");
    }

    protected void onVisibleToUser() {
        // Before onCreateView sets mIsPrepare, visibility changes are recorded but no load runs.
        if (mIsPrepare && mIsVisible) {
            onLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the check, because onVisibleToUser reads it.
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisibleToUser();
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToast(mActivity, msg);
    }

    protected void initData(Bundle args) {
    }

    protected void setListener() {
    }

    protected <T extends View> T findViewById(int id) {
        // Returns null before onCreateView. The cast is unchecked, so a wrong T fails with
        // ClassCastException at the caller.
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected abstract int setLayoutResourceId();

    protected void initView() {
    }


    protected void onLazyLoad() {
    }

    @Subscribe
    public void onEventMainThread(EventType eventType) {
    }
}
