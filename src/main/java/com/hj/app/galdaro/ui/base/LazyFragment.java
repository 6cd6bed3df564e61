/*
 * Fragment base that calls lazyLoad each time setUserVisibleHint reports it visible, without
 * checking that the view exists. Unlike BaseFragment, it does not call super.setUserVisibleHint
 * and has no preparation flag.
 */
package com.hj.app.galdaro.ui.base;

import android.util.Log;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment {
    protected boolean isVisible;
    protected abstract void lazyLoad();

    @Override
    public void onResume() {
        super.onResume();
        Class<?> classType = this.getClass();
        Log.d("当前的Fragment", classType.getName() + "$(" + classType.getSimpleName() + ".java:1)");
    }

    protected void onVisible() {
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisible = isVisibleToUser;
        if (this.isVisible) {
            onVisible();
        }
    }

}
