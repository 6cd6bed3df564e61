/*
 * Gives each subclass a shared top bar, toast and keyboard calls passed on to
 * PresentationLayerFuncHelper, and intent helpers for starting activities and returning results.
 * Subclasses set their layout before calling super.onCreate, because the status-bar code reads the
 * content view's first child and setHeader then looks up the top-bar views. A presenter that a
 * subclass stores in the presenter field is detached at destroy.
 */
package com.hj.app.galdaro.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.bridge.http.HttpManager;

import app.common.EventType;
import service.ServiceLocator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base activity. onCreate sets the status bar style and then calls the CreateInit steps in a fixed
 * order. onDestroy undoes the registrations and cancels the HTTP requests it started.
 */
public abstract class BaseActivity extends Activity implements CreateInit, PublishActivityCallBack, PresentationLayerFunc, IMvpView, View.OnClickListener {
    /**
     * Set per instance, so it holds the concrete subclass's simple name, e.g.
     * SearchInsuredListActivity.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Left null here; subclasses assign it, and onDestroy detaches it only when it is non-null.
     */
    public BasePresenter presenter;
    protected ImageView iv_right;
    protected ImageView iv_left;
    protected LinearLayout ll_left;
    protected LinearLayout ll_right;
    protected TextView tv_left;
    protected TextView tv_right;
    protected TextView tv_title;
    /**
     * Created in onCreate after super.onCreate. The progress, keyboard and toast methods
     * dereference it, so calls made before that point throw.
     */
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
    public void onClick(View v) {
        // Only the left top-bar area is handled. ll_right also gets this listener in setHeader,
        // but its clicks do nothing here unless a subclass overrides onClick.
        switch (v.getId()) {
            case R.id.ll_top_bar_left:
                hideSoftKeyboard(this);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From API 21 the status bar is made opaque white, and content is laid out below it rather
        // than under it.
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
            // Null when no layout has been set before super.onCreate; the inset step is then
            // skipped.
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
                ViewCompat.requestApplyInsets(mChildView);
            }
            if (Build.VERSION.SDK_INT >= 23) {
                // Replaces, rather than adds to, the visibility flags set above, so from API 23
                // the bar gets dark icons on white.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏中字体的颜色为黑色
            }
        }
        super.onCreate(savedInstanceState);
        presentationLayerFuncHelper = new PresentationLayerFuncHelper(this);
        // setHeader can use values read in initData, and initViews and initListeners run after the
        // top bar is found.
        initData();
        setHeader();
        initViews();
        initListeners();
        MyApplication.instance.addActivity(this);
        // Registration needs at least one @Subscribe method in the class, which the empty handler
        // at the end of this class provides.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.instance.removeActivity(this);
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView(this);
        }
        // Takes the HTTP manager registered under the key "HTTP" and cancels requests tagged with
        // this activity, so replies are not delivered after it is gone.
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        httpManager.cancelBySign(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Static field: holds the fully qualified class name of the most recently resumed
        // activity.
        MyApplication.tag = getClass().getName();
        super.onResume();
    }

    @Override
    public void openActivityForResult(Class<?> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setHeader() {
        // The layout must contain ll_top_bar_left and ll_top_bar_right, or the setOnClickListener
        // calls below throw NullPointerException. The other top-bar views may be absent and stay
        // null.
        ll_left = (LinearLayout) findViewById(R.id.ll_top_bar_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_top_bar_right);
        tv_title = (TextView) findViewById(R.id.tv_top_bar_title);
        tv_left = (TextView) findViewById(R.id.tv_top_bar_left);
        tv_right = (TextView) findViewById(R.id.tv_top_bar_right);
        iv_left = (ImageView) findViewById(R.id.iv_top_bar_left_back);
        iv_right = (ImageView) findViewById(R.id.iv_top_bar_right);
        ll_left.setOnClickListener(this);
        ll_right.setOnClickListener(this);
    }

    @Override
    public void setResultOk(Bundle bundle) {
        Intent intent = new Intent();
        // The bundle is copied into the result intent, and the activity finishes at once, so the
        // caller gets it in onActivityResult.
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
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
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showToast(int msg) {
        presentationLayerFuncHelper.showToast(msg);
    }

    @Subscribe
    public void onEventMainThread(EventType eventType) {
    }
}
