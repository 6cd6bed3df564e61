/*
 * Process-wide singleton holding the signed-in user, that user's store, a shared-preferences
 * handle and a list of open activities. getApplication lazily creates the single instance, and
 * init must then be called with a context: it opens preferences, saves the token, sets the user
 * and launches MainActivity. setUserBean keeps storeBean in step with the user and broadcasts
 * login or logout on EventBus. A static initializer installs the default pull-to-refresh header
 * and footer when the class is first loaded.
 */
package com.galdaro.custclothes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.common.utils.SpUtils;
import com.galdaro.custclothes.module.main.bean.LoginStatusEvent;
import com.galdaro.custclothes.module.main.bean.StoreBean;
import com.galdaro.custclothes.module.main.bean.UserBean;
import com.galdaro.custclothes.module.main.ui.MainActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import org.greenrobot.eventbus.EventBus;

public class CCKit {
    /**
     * Null until initSharedPreferences runs, and being static it is shared by every caller of the
     * class.
     */
    public static SharedPreferences sp;
    private Context context;

    private List<Activity> activities = new ArrayList<>();
    private static CCKit ccKit;
    private UserBean userBean;
    private StoreBean storeBean;

    private static String SharedPreferences_Name = "cbcc";

    private CCKit() {

    }

    /**
     * Synchronized so two threads calling at once cannot each construct an instance.
     */
    public static synchronized CCKit getApplication() {
        if (ccKit == null) {
            ccKit = new CCKit();
        }
        return ccKit;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * True only with a user whose tailor flag is exactly 2; a null user, or a flag of 0 or 1,
     * gives false.
     */
    public boolean checkMakeClothes() {
        return userBean != null && userBean.getIsTailor() == 2;
    }

    /**
     * finish only schedules destruction, so removeActivity runs later from onDestroy rather than
     * during this loop.
     */
    public void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public Context getApplicationContext() {
        return context;
    }

    public String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }

    public String getStoreAddress() {
        if (storeBean != null) {
            return ConvertUtils.toStringOrEmpty(storeBean.getShippingAddress());
        }
        return "";
    }

    public StoreBean getStoreBean() {
        return storeBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void init(Context context, String token, UserBean userBean) {
        this.context = context;
        ccKit.initSharedPreferences(context);
        SpUtils.setToken(token);
        setUserBean(userBean);
        // The intent adds no FLAG_ACTIVITY_NEW_TASK, so the context should be an Activity;
        // starting from a plain application context fails.
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public void initSharedPreferences(Context context) {
        sp = context.getSharedPreferences(SharedPreferences_Name, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void setStoreBean(StoreBean storeBean) {
        this.storeBean = storeBean;
    }

    /**
     * The login event is posted before storeBean changes, so a subscriber run synchronously during
     * post still sees the previous store.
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

    static {
        // Runs once at class load; each SmartRefreshLayout created afterwards gets a fresh header
        // with the grey and black primary colours and a classic footer with drawable size 20.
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
