/*
 * Base for FragmentActivity screens. It has the same white status bar, PresentationLayerFuncHelper
 * delegation, application activity registration and per-activity HTTP cancellation as
 * BaseActivity. It has no CreateInit hooks, top bar, EventBus registration or presenter.
 * Subclasses build their views in their own onCreate.
 */
package com.hj.app.galdaro.ui.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.HttpManager;

import service.ServiceLocator;

public class BaseFragmentActivity extends FragmentActivity implements PresentationLayerFunc {

    public final String TAG = getClass().getSimpleName();

    private PresentationLayerFuncHelper presentationLayerFuncHelper;

    @Override
    public void hideProgressDialog() {
        presentationLayerFuncHelper.hideProgressDialog();
    }

    @Override
    public void hideSoftKeyboard(Activity activity) {
        presentationLayerFuncHelper.hideSoftKeyboard(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // API 21+ only: opaque white status bar, with content kept out from under it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.white));
            //设置系统状态栏处于可见状态
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            //让 view 不根据 window 设置状态栏的边距
            ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            // Non-null only if the subclass set its content view before calling super.onCreate;
            // otherwise the inset step is skipped.
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
                ViewCompat.requestApplyInsets(mChildView);
            }
            if (Build.VERSION.SDK_INT >= 23) {
                // Overwrites the flags set above rather than adding to them, giving dark
                // status-bar icons from API 23.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏中字体的颜色为黑色
            }
        }
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; toast, keyboard and progress calls made before this line
        // throw.
        presentationLayerFuncHelper = new PresentationLayerFuncHelper(this);
        MyApplication.instance.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.instance.removeActivity(this);
        // Cancels HTTP requests tagged with this activity through the manager registered under
        // "HTTP", so their replies are dropped after destruction.
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        httpManager.cancelBySign(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Static field: holds the class name of the most recently resumed activity, shared with
        // BaseActivity.
        MyApplication.tag = getClass().getName();
        super.onResume();
    }

    @Override
    public void showProgressDialog() {
        presentationLayerFuncHelper.showProgressDialog();
    }

    @Override
    public void showSoftKeyboard(View view) {
        presentationLayerFuncHelper.showSoftKeyboard(view);
    }

    @Override
    public void showToast(String msg) {
        presentationLayerFuncHelper.showToast(msg);
    }

    @Override
    public void showToast(int msg) {
        presentationLayerFuncHelper.showToast(msg);
    }
}
