/*
 * Holds process-wide state: the application instance, the config preferences, the cached logged-in
 * user and a list of open activities. onCreate registers a preference store and the HTTP manager
 * in ServiceLocator and restores the saved user from JSON. Activities must be added and removed
 * through this class for finishAllActivitiesExceptMain to see them. Push, Umeng and analytics SDKs
 * start only when initThirdPartySdks is called, not in onCreate.
 */
package com.hj.app.galdaro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.util.RoleNames;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import preference.PreferenceStore;
import service.ServiceLocator;

public class MyApplication extends MultiDexApplication {
    /**
     * Set in onCreate and null before it runs.
     */
    public static MyApplication instance;
    /** Class name of the screen in front; only it may show toasts. */
    public static String tag = "";
    /**
     * Private config preferences, which stay null until onCreate runs.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * Compared by full class name, so other classes named MainActivity, such as the one in
     * module.main.ui, are still finished.
     */
    private static final String MAIN_ACTIVITY = "com.hj.app.galdaro.ui.activity.MainActivity";
    private UserInfoBean userInfo;
    /**
     * Holds strong references, so each activity must be removed when it is destroyed or it stays
     * in memory.
     */
    private List<Activity> activities = new ArrayList<>();

    static {
        // SmartRefreshLayout 2.x has no built-in header and footer: without them a list can't be pulled to refresh or load more.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        PreferenceStore preferenceStore = new PreferenceStore(this);
        ServiceLocator.register("SHARED_PREFERENCE", preferenceStore);
        ServiceLocator.register("HTTP", HttpManager.getInstance());
        // The empty-string default means no saved user, which leaves userInfo null.
        String userJson = preferenceStore.getString(RoleNames.KEY_USER_INFO, "");
        if (!TextUtils.isEmpty(userJson)) {
            userInfo = JSON.parseObject(userJson, UserInfoBean.class);
        }
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        // Only updates memory; nothing here writes the user back to preferences.
        this.userInfo = userInfo;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen but the main one (ui.activity.MainActivity). */
    public void finishAllActivitiesExceptMain() {
        // Iterates over a copy so that removeActivity calls made while screens finish do not break
        // the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities already finishing are skipped so that finish is not called on them twice.
            if (!activity.getClass().getName().equals(MAIN_ACTIVITY) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Starts the SDKs that need the user's consent. */
    public void initThirdPartySdks() {
        // Starts push, then Umeng, then analytics.
        initJPush();
        initUmengSdk();
        initJAnalytics();
    }

    public void initJPush() {
        cn.jpush.android.api.JPushInterface.init(this);
    }

    public void initUmengSdk() {
        com.umeng.commonsdk.UMConfigure.init(this, null, null, com.umeng.commonsdk.UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public void initJAnalytics() {
        cn.jiguang.analytics.android.api.JAnalyticsInterface.init(this);
    }
}
