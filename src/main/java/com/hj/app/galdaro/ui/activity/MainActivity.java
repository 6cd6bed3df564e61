/*
 * Runs the main screen: a bottom bar of six tabs, each backed by a fragment in one container that
 * is created on first selection and then only hidden or shown. onCreate builds the views, selects
 * the first tab, asks for the latest version info, uploads device info if the register_device flag
 * is false, and requests user info when a token exists. Each onResume reloads the user id and, for
 * a logged-in user, may initialize the SDKs once per process and binds the alias. Permission and
 * activity results lead to SDK setup or package installation. Pressing back twice within two
 * seconds ends the process.
 */
package com.hj.app.galdaro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.biz.BasePresenter;
import com.galdaro.custclothes.module.main.bean.UpgradeVersionBean;
import com.hj.app.galdaro.biz.mine.presenter.DeviceInfoPresenter;
import com.hj.app.galdaro.biz.mine.presenter.UpgradeVersionPresenter;
import com.hj.app.galdaro.biz.mine.presenter.UserInfoPresenter;
import com.hj.app.galdaro.biz.mine.view.UpgradeVersionView;
import com.hj.app.galdaro.biz.mine.view.UserInfoView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.jpush.AliasUtil;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.ui.base.PresentationLayerFunc;
import com.hj.app.galdaro.ui.base.PresentationLayerFuncHelper;
import com.hj.app.galdaro.ui.fragment.main.InsuranceFragment;
import com.hj.app.galdaro.ui.fragment.main.MessageFragment;
import com.hj.app.galdaro.ui.fragment.main.MineFragment;
import com.hj.app.galdaro.ui.fragment.main.NewsFragment;
import com.hj.app.galdaro.ui.fragment.main.ProductFragment;
import com.hj.app.galdaro.ui.fragment.main.TrainFragment;
import com.hj.app.galdaro.util.ApkInstallUtils;
import com.hj.app.galdaro.util.PermissionChecker;
import com.hj.app.galdaro.util.UserInfoStore;

import service.ServiceLocator;

import preference.PreferenceStore;

import app.common.PermissionGroups;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用主窗口.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, PresentationLayerFunc, UpgradeVersionView, UserInfoView {

    /**
     * 输出调试信息用的TAG.
     */
    protected static final String TAG = MainActivity.class.getSimpleName();

    // 选中首页
    private static final int SELECTION_PRODUCT = 1;
    // 选中资讯页
    private static final int SELECTION_NEWS = 2;
    // 选中保险页
    private static final int SELECTION_INSURANCE = 3;
    // 选中培训页
    private static final int SELECTION_TRAIN = 4;
    // 选中消息页
    private static final int SELECTION_MESSAGE = 5;
    // 选中我的页
    private static final int SELECTION_MINE = 6;

    // 已初始化SDK标志
    public static boolean initSdkFlag = false;
    /**
     * Static like initSdkFlag, so it is shared by every instance in the process. While it is
     * false, each onResume with a user id calls AliasUtil.add. Nothing in this class sets it.
     */
    public static boolean bindJPushFlag = false;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    // 控件
    private LinearLayout tab_product;
    private LinearLayout tab_news;
    private LinearLayout tab_insurance;
    private LinearLayout tab_train;
    private LinearLayout tab_message;
    private LinearLayout tab_mine;
    private ImageView iv_product;
    private ImageView iv_news;
    private ImageView iv_insurance;
    private ImageView iv_train;
    private ImageView iv_message;
    private ImageView iv_mine;
    private TextView tv_product;
    private TextView tv_news;
    private TextView tv_insurance;
    private TextView tv_train;
    private TextView tv_message;
    private TextView tv_mine;
    /**
     * These are the text colors for the selected and unselected tab, read from resources in
     * onCreate. They are 0 until then, so setTabSelection must not run earlier.
     */
    private int pressColor;
    private int unpressColor;
    private PresentationLayerFuncHelper presentationLayerFuncHelper;
    /**
     * Holds the time of the last back press that showed the quit tip. It starts at 0, so the first
     * press always shows the tip.
     */
    private long mExitTime;
    // 各标签页的Fragment
    private ProductFragment productFragment;
    private NewsFragment newsFragment;
    private InsuranceFragment insuranceFragment;
    private TrainFragment trainFragment;
    private MineFragment mineFragment;
    // 当前选择项
    private int selectIndex = -1;
    /**
     * Reloaded from the "id" preference on every onResume. An empty string means nobody is logged
     * in.
     */
    private String userId;
    /**
     * Created only when register_device is false, so it may stay null; onDestroy checks for that.
     */
    private DeviceInfoPresenter deviceInfoPresenter;
    /**
     * Whether this device's info reached the server (pref "register_device"); until then onCreate
     * uploads it.
     */
    private boolean isRegisteredDeviceInfo;
    /**
     * 版本升级Presenter
     */
    private UpgradeVersionPresenter upgradeVersionPresenter;

    /**
     * The sixth tab fragment, handled like the other five. It is null until its tab is first
     * selected or until onAttachFragment picks up a reattached instance.
     */
    private MessageFragment messageFragment;

    /**
     * Created only when a token exists in onCreate, so it may be null.
     */
    private UserInfoPresenter userInfoPresenter;

    /**
     * 重置控件状态.
     */
    private void clearSelection() {
        /*
         * 设置文字颜色和图片
         */
        tv_product.setTextColor(unpressColor);
        iv_product.setImageResource(R.drawable.icon_product_press);
        tv_news.setTextColor(unpressColor);
        iv_news.setImageResource(R.drawable.icon_news_unpress);
        tv_insurance.setTextColor(unpressColor);
        iv_insurance.setImageResource(R.drawable.icon_insurance_unpress);
        tv_train.setTextColor(unpressColor);
        iv_train.setImageResource(R.drawable.icon_train_unpress);
        tv_message.setTextColor(unpressColor);
        iv_message.setImageResource(R.drawable.icon_notice_unpress);
        tv_mine.setTextColor(unpressColor);
        iv_mine.setImageResource(R.drawable.icon_mine_unpress);
    }

    /**
     * 隐藏所有fragment
     *
     * @param transaction 当前事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that already exist are hidden. A null field means that tab was never
        // opened, so it has nothing in the container to hide.
        if (productFragment != null) {
            transaction.hide(productFragment);
        }
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (insuranceFragment != null) {
            transaction.hide(insuranceFragment);
        }
        if (trainFragment != null) {
            transaction.hide(trainFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    private void initData() {
        // Reads the shared preference store on each call, so a login or logout made on another
        // screen is seen on the next onResume. A missing key yields the empty string.
        userId = ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE")).getPreferences().getString("id", "");
    }

    /**
     * 初始化极光等SDK
     */
    private void initSDK() {
        // The three setups run in this order. It is called from onResume when storage permissions
        // are held, and from onRequestPermissionsResult when a code 0 request is fully granted.
        MyApplication.getInstance().initJPush();
        MyApplication.getInstance().initUmengSdk();
        MyApplication.getInstance().initJAnalytics();
    }

    private void initView() {
        // The lookups need activity_main to be set already, so this must run after setContentView.
        // Each tab container sends its clicks to onClick.
        tab_product = (LinearLayout) findViewById(R.id.tab_product);
        tab_news = (LinearLayout) findViewById(R.id.tab_news);
        tab_insurance = (LinearLayout) findViewById(R.id.tab_insurance);
        tab_train = (LinearLayout) findViewById(R.id.tab_train);
        tab_message = (LinearLayout) findViewById(R.id.tab_message);
        tab_mine = (LinearLayout) findViewById(R.id.tab_mine);
        iv_product = (ImageView) findViewById(R.id.iv_product);
        iv_news = (ImageView) findViewById(R.id.iv_news);
        iv_insurance = (ImageView) findViewById(R.id.iv_insurance);
        iv_train = (ImageView) findViewById(R.id.iv_train);
        iv_message = (ImageView) findViewById(R.id.iv_message);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);
        tv_product = (TextView) findViewById(R.id.tv_product);
        tv_news = (TextView) findViewById(R.id.tv_news);
        tv_insurance = (TextView) findViewById(R.id.tv_insurance);
        tv_train = (TextView) findViewById(R.id.tv_train);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_mine = (TextView) findViewById(R.id.tv_mine);

        tab_product.setOnClickListener(this);
        tab_news.setOnClickListener(this);
        tab_insurance.setOnClickListener(this);
        tab_train.setOnClickListener(this);
        tab_message.setOnClickListener(this);
        tab_mine.setOnClickListener(this);
    }

    /**
     * 切换到指定的标签页
     *
     * @param index 标签页序号
     */
    private void setTabSelection(int index) {
        // Selecting the current tab again does nothing, so no empty transaction is committed.
        // selectIndex starts at -1, so the first call from onCreate always goes on.
        if (selectIndex == index) {
            return;
        }
        selectIndex = index;
        // 重置所有控件的状态
        clearSelection();
        // Each switch uses one transaction: it hides every existing fragment, then adds or shows
        // the chosen one, and commits once at the end.
        transaction = fragmentManager.beginTransaction();
        // 隐藏所有fragment
        hideFragments(transaction);
        switch (index) {
            case SELECTION_PRODUCT:
                //设置文字颜色
                tv_product.setTextColor(pressColor);
                tv_news.setTextColor(unpressColor);
                tv_insurance.setTextColor(unpressColor);
                tv_train.setTextColor(unpressColor);
                tv_message.setTextColor(unpressColor);
                tv_mine.setTextColor(unpressColor);
                //设置图片
                iv_product.setImageResource(R.drawable.icon_product_press);
                iv_news.setImageResource(R.drawable.icon_news_unpress);
                iv_insurance.setImageResource(R.drawable.icon_insurance_unpress);
                iv_train.setImageResource(R.drawable.icon_train_unpress);
                iv_message.setImageResource(R.drawable.icon_notice_unpress);
                iv_mine.setImageResource(R.drawable.icon_mine_unpress);
                // The first selection creates the fragment and adds it to the container; later
                // selections only show the instance that hideFragments hid. Example: choosing
                // product, then news, then product again adds product, then adds news while hiding
                // product, then hides news and shows the same product fragment.
                if (productFragment == null) {
                    productFragment = new ProductFragment();
                    transaction.add(R.id.container, productFragment);
                } else {
                    transaction.show(productFragment);
                }
                break;
            case SELECTION_NEWS:
                //设置文字颜色
                tv_product.setTextColor(unpressColor);
                tv_news.setTextColor(pressColor);
                tv_insurance.setTextColor(unpressColor);
                tv_message.setTextColor(unpressColor);
                tv_train.setTextColor(unpressColor);
                tv_mine.setTextColor(unpressColor);
                //设置图片
                iv_product.setImageResource(R.drawable.icon_product_unpress);
                iv_news.setImageResource(R.drawable.icon_news_press);
                iv_insurance.setImageResource(R.drawable.icon_insurance_unpress);
                iv_train.setImageResource(R.drawable.icon_train_unpress);
                iv_message.setImageResource(R.drawable.icon_notice_unpress);
                iv_mine.setImageResource(R.drawable.icon_mine_unpress);
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                    transaction.add(R.id.container, newsFragment);
                } else {
                    transaction.show(newsFragment);
                }
                break;
            case SELECTION_INSURANCE:
                //设置文字颜色
                tv_product.setTextColor(unpressColor);
                tv_news.setTextColor(unpressColor);
                tv_insurance.setTextColor(pressColor);
                tv_train.setTextColor(unpressColor);
                tv_message.setTextColor(unpressColor);
                tv_mine.setTextColor(unpressColor);
                //设置图片
                iv_product.setImageResource(R.drawable.icon_product_unpress);
                iv_news.setImageResource(R.drawable.icon_news_unpress);
                iv_insurance.setImageResource(R.drawable.icon_insurance_press);
                iv_train.setImageResource(R.drawable.icon_train_unpress);
                iv_message.setImageResource(R.drawable.icon_notice_unpress);
                iv_mine.setImageResource(R.drawable.icon_mine_unpress);
                if (insuranceFragment == null) {
                    insuranceFragment = new InsuranceFragment();
                    transaction.add(R.id.container, insuranceFragment);
                } else {
                    transaction.show(insuranceFragment);
                }
                break;
            case SELECTION_TRAIN:
                //设置文字颜色
                tv_product.setTextColor(unpressColor);
                tv_news.setTextColor(unpressColor);
                tv_insurance.setTextColor(unpressColor);
                tv_train.setTextColor(pressColor);
                tv_message.setTextColor(unpressColor);
                tv_mine.setTextColor(unpressColor);
                //设置图片
                iv_product.setImageResource(R.drawable.icon_product_unpress);
                iv_news.setImageResource(R.drawable.icon_news_unpress);
                iv_insurance.setImageResource(R.drawable.icon_insurance_unpress);
                iv_train.setImageResource(R.drawable.icon_train_press);
                iv_message.setImageResource(R.drawable.icon_notice_unpress);
                iv_mine.setImageResource(R.drawable.icon_mine_unpress);
                if (trainFragment == null) {
                    trainFragment = new TrainFragment();
                    transaction.add(R.id.container, trainFragment);
                } else {
                    transaction.show(trainFragment);
                }
                break;

            case SELECTION_MESSAGE:
                //设置文字颜色
                tv_product.setTextColor(unpressColor);
                tv_news.setTextColor(unpressColor);
                tv_insurance.setTextColor(unpressColor);
                tv_train.setTextColor(unpressColor);
                tv_message.setTextColor(pressColor);
                tv_mine.setTextColor(unpressColor);
                //设置图片
                iv_product.setImageResource(R.drawable.icon_product_unpress);
                iv_news.setImageResource(R.drawable.icon_news_unpress);
                iv_insurance.setImageResource(R.drawable.icon_insurance_unpress);
                iv_train.setImageResource(R.drawable.icon_train_unpress);
                iv_message.setImageResource(R.drawable.icon_notice_press);
                iv_mine.setImageResource(R.drawable.icon_mine_unpress);
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    transaction.add(R.id.container, messageFragment);
                } else {
                    transaction.show(messageFragment);
                }
                break;

            case SELECTION_MINE:
                //设置文字颜色
                tv_product.setTextColor(unpressColor);
                tv_news.setTextColor(unpressColor);
                tv_insurance.setTextColor(unpressColor);
                tv_train.setTextColor(unpressColor);
                tv_message.setTextColor(unpressColor);
                tv_mine.setTextColor(pressColor);
                //设置图片
                iv_product.setImageResource(R.drawable.icon_product_unpress);
                iv_news.setImageResource(R.drawable.icon_news_unpress);
                iv_insurance.setImageResource(R.drawable.icon_insurance_unpress);
                iv_train.setImageResource(R.drawable.icon_train_unpress);
                iv_message.setImageResource(R.drawable.icon_notice_unpress);
                iv_mine.setImageResource(R.drawable.icon_mine_press);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.container, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;

            // For an index not listed, every fragment stays hidden and all six labels keep the
            // unselected color, but selectIndex still records the index.
            default:
                break;
        }
        // Unlike commit, this does not throw when called after the activity state was saved. In
        // that case the change may not be kept if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void hideSoftKeyboard(Activity activity) {
        // The activity argument is ignored; the helper is always given this activity.
        this.presentationLayerFuncHelper.hideSoftKeyboard(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request 10001 with RESULT_OK, if storage permissions are still missing they are
        // requested with code 3, whose result installs in onRequestPermissionsResult. Otherwise
        // the package is installed at once.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            PermissionChecker mPermissionChecker = new PermissionChecker(this);
            if (mPermissionChecker.lacksPermissions(PermissionGroups.storagePermissions)) {
                ActivityCompat.requestPermissions(this, PermissionGroups.storagePermissions, 3);
            } else {
                //安装应用
                ApkInstallUtils.installApk(this);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        Log.d("MainActivity", "onAttachFragment");
        // When the FragmentManager reattaches fragments, for example after the activity is
        // recreated, the matching field is filled. setTabSelection then shows the existing
        // instance instead of adding a second one. The null checks keep an existing field from
        // being replaced, such as one just assigned in setTabSelection before its commit attaches
        // it.
        if (productFragment == null && fragment instanceof ProductFragment) {
            productFragment = (ProductFragment) fragment;
        } else if (newsFragment == null && fragment instanceof NewsFragment) {
            newsFragment = (NewsFragment) fragment;
        } else if (insuranceFragment == null && fragment instanceof InsuranceFragment) {
            insuranceFragment = (InsuranceFragment) fragment;
        } else if (trainFragment == null && fragment instanceof TrainFragment) {
            trainFragment = (TrainFragment) fragment;
        } else if (messageFragment == null && fragment instanceof MessageFragment) {
            messageFragment = (MessageFragment) fragment;
        } else if (mineFragment == null && fragment instanceof MineFragment) {
            mineFragment = (MineFragment) fragment;
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each tab container id to its selection index; any other view id is ignored.
        switch (v.getId()) {
            case R.id.tab_product:
                setTabSelection(SELECTION_PRODUCT);
                break;
            case R.id.tab_news:
                setTabSelection(SELECTION_NEWS);
                break;
            case R.id.tab_insurance:
                setTabSelection(SELECTION_INSURANCE);
                break;
            case R.id.tab_train:
                setTabSelection(SELECTION_TRAIN);
                break;
            case R.id.tab_message:
                setTabSelection(SELECTION_MESSAGE);
                break;
            case R.id.tab_mine:
                setTabSelection(SELECTION_MINE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // From API 21 the layout extends under a transparent status bar. The light-status-bar flag
        // asks for dark status icons, which the platform applies from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        presentationLayerFuncHelper = new PresentationLayerFuncHelper(this);
        initView();
        // The colors must be loaded before setTabSelection, because it paints the tab labels with
        // them.
        pressColor = getResources().getColor(R.color.main_press);
        unpressColor = getResources().getColor(R.color.main_unpress);

        // fragmentManager must be set before the first setTabSelection, which begins a transaction
        // on it.
        fragmentManager = getSupportFragmentManager();
        setTabSelection(SELECTION_PRODUCT);

        // 检查版本升级
        upgradeVersionPresenter = new UpgradeVersionPresenter(this);
        upgradeVersionPresenter.attachView(this);
        // The false argument is passed on to the presenter; setVersionInfo is this view's callback
        // for the version info.
        upgradeVersionPresenter.getLastVersionInfo(false);
        isRegisteredDeviceInfo = ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE")).getBoolean("register_device", false);
        if (!isRegisteredDeviceInfo) {
            deviceInfoPresenter = new DeviceInfoPresenter(this);
            deviceInfoPresenter.attachView(this);
            deviceInfoPresenter.uploadDeviceInfo();
        }
        // 已登录时获取用户信息
        if (!TextUtils.isEmpty(UserInfoStore.getToken())) {
            // A non-empty token from UserInfoStore is taken as a logged-in user, and only then is
            // user info requested.
            userInfoPresenter = new UserInfoPresenter(this);
            userInfoPresenter.attachView(this);
            userInfoPresenter.getUSerInfo();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ((HttpManager) ServiceLocator.get("HTTP")).cancelBySign(this);
        // upgradeVersionPresenter is always created in onCreate, so it is detached without a
        // check. The other two presenters exist only on their conditional paths and are
        // null-checked.
        upgradeVersionPresenter.detachView(this);
        if (userInfoPresenter != null) {
            userInfoPresenter.detachView(this);
        }
        if (deviceInfoPresenter != null) {
            deviceInfoPresenter.detachView(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: the first back press finds mExitTime at 0, so the difference exceeds 2000
            // ms; it shows the tip and records the time. A second press 1500 ms later exits. A
            // press 2500 ms later shows the tip again and resets the timer.
            if (System.currentTimeMillis() - mExitTime > 2000L) {
                // 第一次执行
                showToast(R.string.quit_tip);
                mExitTime = System.currentTimeMillis();
            } else {
                // 再次执行
                System.exit(0);
            }
            // The back key is consumed in both branches, so the superclass never handles it; any
            // other key goes to the superclass.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On code 0, initSDK runs only if every entry in grantResults is granted. If the arrays
        // are empty, as when the request is interrupted, the loop never runs and flag stays true.
        // Code 3 comes from onActivityResult and installs whatever the grant results are.
        if (requestCode == 0) {
            boolean flag = true;// 权限是否已OK
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                Log.d(TAG, "MainActivity.初始化极光的SDK");
                // 初始化极光等SDK
                initSDK();
            } else {
                // On a denial the SDKs are left uninitialized and only this message is shown.
                showToast("缺少应用权限,应用将无法正常使用!");
            }
        } else if (requestCode == 3) {
            //安装应用
            ApkInstallUtils.installApk(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so userId reflects the current login.
        initData();
        // With an empty userId, both SDK setup and alias binding are skipped until a later resume
        // finds a user id.
        if (!TextUtils.isEmpty(userId)) {
            // 初始化SDK的标志还没有设置，代表还没有初始化
            if (!initSdkFlag) {
                // 检测有没有读写手机的权限，要是有就去初始化SDK
                PermissionChecker mPermissionChecker = new PermissionChecker(this);
                // lacksPermissions returning false means every storage permission is held.
                // initSdkFlag is set afterwards whether or not initSDK ran, and it is static, so
                // this whole check happens at most once per process.
                boolean flag = mPermissionChecker.lacksPermissions(PermissionGroups.storagePermissions);
                if (!flag) {// 权限已OK
                    // For the brand "vivo" or "VIVO", initSDK runs only on API 26 (O) or higher.
                    // Other brands initialize whenever the permissions are held.
                    String brand = android.os.Build.BRAND;
                    // vivo手机仅在8.0及以上初始化
                    if ("vivo".equals(brand) || "VIVO".equals(brand)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Log.d(TAG, "获取所有权限,初始化SDK");
                            initSDK();
                        }
                    } else {
                        // 初始化极光等SDK
                        Log.d(TAG, "获取所有权限,初始化SDK");
                        initSDK();
                    }
                }
                // 代表已经初始化过了
                initSdkFlag = true;
            }

            // 绑定设备
            if (!bindJPushFlag) {
                // Runs on each resume with a user id while bindJPushFlag stays false, and passes
                // the current user id.
                AliasUtil.add(this, userId);
            }
        }
    }

    /**
     * This is the presenter success callback. It puts true for register_device through the
     * preference editor, the key onCreate reads to decide whether to upload device info.
     */
    @Override
    public void onSuccess() {
        ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE")).edit().putBoolean("register_device", true);
    }

    /**
     * Hands the received version info to ApkInstallUtils.checkUpgrade, with true as the last
     * argument.
     */
    @Override
    public void setVersionInfo(UpgradeVersionBean upgradeVersionBean) {
        // 提醒下载升级包
        ApkInstallUtils.checkUpgrade(this, upgradeVersionBean, true);
    }

    @Override
    public void showSoftKeyboard(View edit) {

    }

    @Override
    public void showToast(String prompt) {
        // Both toast overloads delegate to the helper created in onCreate, so neither may be
        // called before it exists.
        this.presentationLayerFuncHelper.showToast(prompt);
    }

    @Override
    public void showToast(int resourceId) {
        this.presentationLayerFuncHelper.showToast(resourceId);
    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showProgressDialog() {

    }

    /**
     * Presenter errors and the fetched user info are not acted on in this screen; both callbacks
     * return at once.
     */
    @Override
    public void onError(String errorDesc, int errorCode) {

    }

    @Override
    public void getUserInfo(UserInfoBean userInfoBean) {

    }
}
