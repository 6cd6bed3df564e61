/*
 * Application subclass that holds process-wide state: a static self reference, a
 * shared-preferences handle, the signed-in user and store, a list of activities and the most
 * recently resumed activity. onCreate sets the instance, registers lifecycle callbacks and opens
 * preferences, so the static accessors are usable only once it has run. The resume callback keeps
 * a weak reference, so the current activity can still be garbage collected. setUserBean mirrors
 * the user's store into storeBean and posts a login-status event on EventBus, and a static
 * initializer sets the default refresh header and footer creators.
 */
package com.galdaro.custclothes;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.common.utils.LogUtils;
import com.galdaro.custclothes.common.utils.SpUtils;
import com.galdaro.custclothes.module.main.bean.LoginStatusEvent;
import com.galdaro.custclothes.module.main.bean.StoreBean;
import com.galdaro.custclothes.module.main.bean.UserBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends MultiDexApplication {
    private static MyApplication instance;
    public static SharedPreferences sharedPreferences;
    private UserBean userBean;
    private String sharedPreferencesName = "cbcc";
    private WeakReference<Activity> currentActivityRef;
    private List<Activity> activities = new ArrayList<>();
    private StoreBean storeBean;

    /**
     * Throws NullPointerException if called before onCreate has assigned instance.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Calls finish on each tracked activity that is not already finishing; finish only schedules
     * destruction, so the list is not changed while iterating.
     */
    public void finishAll() {
        LogUtils.logDebug(MyApplication.getAppContext(), "activities.size()=" + activities.size());
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public String getStoreAddress() {
        if (storeBean!=null){
            return ConvertUtils.toStringOrEmpty(storeBean.getShippingAddress());
        }
        return "";
    }

    public StoreBean getStoreBean() {
        return storeBean;
    }

    /**
     * Returns null until some activity resumes, and again once that activity has been garbage
     * collected.
     */
    public Activity getCurrentActivity() {
        if (currentActivityRef != null && currentActivityRef.get() != null) {
            return currentActivityRef.get();
        }
        return null;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void setStoreBean(StoreBean storeBean) {
        this.storeBean = storeBean;
    }

    /**
     * A non-null user posts LoginStatusEvent(true) and takes the store from the user; null clears
     * the saved login state, posts false and clears the store.
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        if (userBean != null) {
            EventBus.getDefault().post(new LoginStatusEvent(true));
            setStoreBean(userBean.getStore());
        } else {
            SpUtils.clearLoginState();
            EventBus.getDefault().post(new LoginStatusEvent(false));
            setStoreBean(null);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Opened after instance is set, and both static fields stay null until this point.
        sharedPreferences = getSharedPreferences(sharedPreferencesName, this.MODE_MULTI_PROCESS | this.MODE_PRIVATE);
    }

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Overwritten on each resume, so it tracks whichever activity resumed last; pausing
            // does not clear it.
            currentActivityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Returns true unconditionally, whatever the build type.
     */
    public boolean isLogEnabled() {
        return true;
    }

    static {
        // Runs when the class loads, before onCreate, so every SmartRefreshLayout built later uses
        // these creators; the header gets the grey and black primary colours, and the footer gets
        // a drawable size of 20.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.cc_grey_bg, R.color.cc_black_26);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

}
