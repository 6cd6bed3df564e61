/*
 * Shows a product detail screen for the goodsId passed in the Intent. GoodsDetailPresenter loads
 * the product and hands it to setGoodsDetail, which fills the text views, banner, share data and
 * rule label. Banner videos are tracked in playerViewList and paused or resumed by page changes,
 * lifecycle callbacks and EventBus events, and landscape moves the playing view into a full-screen
 * frame. App bar scrolling fades the toolbar and pads the hover tab bar, while the radio tabs
 * switch three fragments by hiding and showing them. Adding to the cart goes through
 * GoodsRulesDialog, onConfirm, ShoppingCartPresenter and then onSuccess.
 */
package com.hj.app.galdaro.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dou361.ijkplayer.widget.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.ShareInfoBean;
import com.hj.app.galdaro.biz.product.bean.GoodsArgsBean;
import com.hj.app.galdaro.biz.product.bean.GoodsDetailBean;
import com.hj.app.galdaro.biz.product.bean.GoodsMaintenanceBean;
import com.hj.app.galdaro.biz.product.presenter.GoodsDetailPresenter;
import com.hj.app.galdaro.biz.product.view.GoodsDetailView;
import com.hj.app.galdaro.biz.shoppingcart.bean.ConfirmShoppingCartBean;
import com.hj.app.galdaro.biz.shoppingcart.bean.ShoppingCartBean;
import com.hj.app.galdaro.biz.shoppingcart.presenter.ShoppingCartPresenter;
import com.hj.app.galdaro.biz.shoppingcart.view.ShoppingCartView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.jshare.ShareDialog;
import com.hj.app.galdaro.jshare.ShareUrls;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.ui.base.PresentationLayerFunc;
import com.hj.app.galdaro.ui.base.PresentationLayerFuncHelper;
import com.hj.app.galdaro.ui.dialog.GoodsRulesDialog;
import com.hj.app.galdaro.ui.fragment.product.ConsultationFragment;
import com.hj.app.galdaro.ui.fragment.product.DetailFragment;
import com.hj.app.galdaro.ui.fragment.product.InstallFragment;
import com.hj.app.galdaro.util.WindowUtils;
import com.hj.app.galdaro.view.banner.bean.PlayerViewBean;
import com.hj.app.galdaro.view.banner.bean.VideoBannerBean;
import com.hj.app.galdaro.view.banner.cycleviewpager.CycleVideoViewPager;
import com.hj.app.galdaro.view.banner.utils.ViewFactory;
import com.umeng.socialize.UMShareAPI;

import app.common.EventType;
import service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsDetailActivity extends BaseFragmentActivity implements AppBarLayout.OnOffsetChangedListener,
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, PresentationLayerFunc, GoodsDetailView,
        ShoppingCartView, GoodsRulesDialog.OnConfirmListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Reused for each setTabSelection call; each call begins and commits a fresh transaction
     * before returning.
     */
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private GoodsDetailPresenter goodsDetailPresenter;
    private ShoppingCartPresenter shoppingCartPresenter;
    /**
     * Taken from the loaded detail and passed to InstallFragment as its "maintenance" argument;
     * null until setGoodsDetail runs.
     */
    private GoodsMaintenanceBean maintenanceBean;
    private GoodsDetailBean goodsDetailBean;
    /**
     * Together with firstY, records the collapsing layout's window Y on the first offset callback
     * only, as the reference for the hover padding.
     */
    private boolean isFirst = true;
    private int firstY;
    private CollapsingToolbarLayout collapsing_tool_bar_test_ctl;
    private RelativeLayout rl_tool_bar;
    private TextView tv_top_bar_title;
    private ImageView iv_top_bar_left_back;
    private ImageView iv_top_bar_right;
    private LinearLayout ll_hover;
    private View view_interval_line;
    private LinearLayout ll_top_bar_left;
    private LinearLayout ll_top_bar_right;
    private AppBarLayout id_appBarLayout;
    private CoordinatorLayout scrollview;
    /**
     * Natural height of the toolbar, measured before layout; used as the padding that keeps the
     * hover tabs below the toolbar.
     */
    private int toolHeight;
    private CycleVideoViewPager cycleViewPager;
    /**
     * Height of the banner placeholder, known only after the first layout pass; 0 until then.
     */
    private int bannerHeight;
    /**
     * Banner page views, including two wrap-around copies added by initBanners.
     */
    private List<View> views = new ArrayList<>();
    /**
     * One entry per tap on a banner video; several entries can share a page position because each
     * tap appends a new one.
     */
    private List<PlayerViewBean> playerViewList = new ArrayList<>();
    /**
     * Page of the video started last; -1 means nothing has been played, so the lifecycle loops
     * match no entry.
     */
    private int playerPosition = -1;
    /**
     * Page currently shown by the banner; used to find the video to move into full screen on
     * rotation.
     */
    private int selectPage = -1;
    private FrameLayout fl_fullScreen;
    private View view_banner_position;
    private RadioGroup radioGroup;
    private ConsultationFragment consultationFragment;
    private DetailFragment detailFragment;
    private InstallFragment installFragment;
    private TextView tv_goods_name;
    private TextView tv_goods_price;
    private TextView tv_goods_desc;
    private ShareInfoBean shareInfoBean;
    private PowerManager.WakeLock wakeLock;
    private TextView tv_consultation;
    private TextView tv_shopping_cart;
    private TextView tv_add_to_shopping_cart;
    private LinearLayout ll_rules;
    private TextView tv_choose_rule;
    /**
     * Built lazily on the first showDialog and kept for later taps.
     */
    private GoodsRulesDialog dialog;
    private int goodsId;
    private Activity mActivity;
    private LinearLayout ll_consultation;
    /**
     * Both flags must be true for the floating consultation button to show: this one when the app
     * bar is fully collapsed, the next when the consultation tab is selected.
     */
    private boolean isScrollShowConsultation = false;
    private boolean isIndexShowConsultation = false;
    private PresentationLayerFuncHelper presentationLayerFuncHelper;

    /**
     * Receives banner callbacks and keeps at most the current page's video playing.
     */
    private CycleVideoViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleVideoViewPager.ImageCycleViewListener() {

        // Image taps are ignored.
        @Override
        public void onImageClick(VideoBannerBean info, int position, View imageView) {

        }

        /**
         * 点击视频，区分是否在播放
         */
        @Override
        public void onVideoClick(VideoBannerBean info, int position, View imageView) {

            // Pauses every tracked player first so the new video does not play over an older one.
            if (playerViewList.size() != 0) {
                for (int i = 0; i < playerViewList.size(); i++) {
                    PlayerViewBean player = playerViewList.get(i);
                    PlayerView ijkPlayer = player.getPlayer();
                    if (ijkPlayer != null) {
                        //停止播放
                        ijkPlayer.pausePlay();
                    }
                }
            }
            // Creates a fresh player over the tapped view, starts it and records it with its page
            // position.
            PlayerView player = ViewFactory.getPlayerView(mActivity, imageView, info);
            player.setPlayStateListener(playStateListener);
            player.startPlay();

            // 保存可以播放的控件的view
            PlayerViewBean playerViewBean = new PlayerViewBean();
            playerViewBean.setPlayer(player);
            playerViewBean.setVideoView(imageView);
            playerViewBean.setPosition(position);
            playerViewList.add(playerViewBean);

            // 当前播放的位置
            playerPosition = position;
        }

        @Override
        public void onPageSelected(int position) {

            // Stored before the loop so onConfigurationChanged knows which page is on screen.
            selectPage = position;

            // 页面滑动时暂停其他视频，只继续当前页的视频
            if (playerViewList.size() != 0) {
                for (int i = 0; i < playerViewList.size(); i++) {
                    PlayerViewBean playerViewBean = playerViewList.get(i);
                    PlayerView player = playerViewBean.getPlayer();
                    // 滑动到正在播放的页面
                    if (playerViewBean.getPosition() == position) {
                        // A player the user paused, or one paused by PAUSE_BANNER_VIDEO, stays
                        // paused on return; others resume and become playerPosition.
                        if (!player.isClickPause()) {
                            player.startPlay();
                            // 当前播放的位置
                            playerPosition = position;
                        }
                    } else {
                        // Every entry for any other page is paused, including players already
                        // paused.
                        player.pausePlay();
                    }
                }
            }
        }
    };


    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // On API 21 and above the layout extends under a transparent status bar, so the banner
        // shows behind it.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Kept so anonymous listeners can pass the activity without qualifying this.
        mActivity = this;
        fragmentManager = getSupportFragmentManager();

        // Order matters: goodsId must be read before the request and first tab use it, views must
        // be found before listeners are attached, and the presenters must exist before
        // getGoodsInfo.
        initData();
        initViews();
        initListener();
        initTitleListeners();

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Acquired in onResume and released in onPause, so the screen stays bright only while this
        // activity is in front.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");

        goodsDetailPresenter = new GoodsDetailPresenter(this);
        goodsDetailPresenter.attachView(this);
        shoppingCartPresenter = new ShoppingCartPresenter(this);
        shoppingCartPresenter.attachView(this);
        getGoodsInfo();

        presentationLayerFuncHelper = new PresentationLayerFuncHelper(this);

        EventBus.getDefault().register(this);

        // Opens the detail tab at start; this touches ll_consultation, so it must run after
        // initViews.
        setTabSelection(0);

        MyApplication.getInstance().initUmengSdk();
    }

    private void initData() {
        // A missing extra yields 0, which is then sent to the presenter and to every tab fragment.
        goodsId = getIntent().getIntExtra("goodsId", 0);
    }

    private void initViews() {
        scrollview = (CoordinatorLayout) findViewById(R.id.scrollview);
        fl_fullScreen = (FrameLayout) findViewById(R.id.fl_fullScreen);
        id_appBarLayout = (AppBarLayout) findViewById(R.id.id_appbarlayout);
        collapsing_tool_bar_test_ctl = (CollapsingToolbarLayout) findViewById(R.id.collapsing_tool_bar_test_ctl);
        view_interval_line = findViewById(R.id.view_interval_line);
        rl_tool_bar = (RelativeLayout) findViewById(R.id.rl_tool_bar);
        tv_top_bar_title = (TextView) findViewById(R.id.tv_top_bar_title);
        ll_top_bar_right = (LinearLayout) findViewById(R.id.ll_top_bar_right);
        ll_top_bar_left = (LinearLayout) findViewById(R.id.ll_top_bar_left);

        iv_top_bar_left_back = (ImageView) findViewById(R.id.iv_top_bar_left_back);
        iv_top_bar_right = (ImageView) findViewById(R.id.iv_top_bar_right);
        ll_hover = (LinearLayout) findViewById(R.id.ll_hover);
        // Measured here because the toolbar has not been laid out yet; see getViewHeight.
        toolHeight = getViewHeight(rl_tool_bar);


        // The banner pager is a fragment declared in the layout, so it comes from the fragment
        // manager rather than findViewById.
        cycleViewPager = (CycleVideoViewPager) fragmentManager.findFragmentById(R.id.fragment_cycle_viewpager_content);
        view_banner_position = findViewById(R.id.view_banner_position);

        radioGroup = findViewById(R.id.radioGroup);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_goods_desc = (TextView) findViewById(R.id.tv_goods_desc);
        tv_consultation = (TextView) findViewById(R.id.tv_consultation);
        tv_shopping_cart = (TextView) findViewById(R.id.tv_shopping_cart);
        tv_add_to_shopping_cart = (TextView) findViewById(R.id.tv_add_to_shopping_cart);
        ll_rules = (LinearLayout) findViewById(R.id.ll_rules);
        tv_choose_rule = (TextView) findViewById(R.id.tv_choose_rule);
        ll_consultation = (LinearLayout) findViewById(R.id.ll_consultation);

    }

    private void initListener() {
        ll_top_bar_left.setOnClickListener(this);
        ll_top_bar_right.setOnClickListener(this);
        ll_consultation.setOnClickListener(this);
        ll_rules.setOnClickListener(this);
        tv_consultation.setOnClickListener(this);
        tv_shopping_cart.setOnClickListener(this);
        tv_add_to_shopping_cart.setOnClickListener(this);
        id_appBarLayout.addOnOffsetChangedListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void initTitleListeners() {

        // The banner height is 0 before the first layout, so it is read in a layout callback
        // instead of here.
        view_banner_position.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                rl_tool_bar.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Until this runs, the fade branch in onOffsetChanged cannot be reached, because
                // it needs a negative offset no larger in size than bannerHeight.
                bannerHeight = view_banner_position.getHeight();

            }
        });
    }

    /**
     * Measures with UNSPECIFIED specs for both axes, so the result is the height the view wants
     * with no parent limit, available before layout.
     */
    private int getViewHeight(View view1) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view1.measure(w, h);
        return view1.getMeasuredHeight();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // Offset 0 means the app bar is fully expanded: transparent toolbar and round icons, and
        // no floating consultation button.
        if (verticalOffset == 0) {
            isScrollShowConsultation = false;
            ll_consultation.setVisibility(View.GONE);
            //内容页全部显示时，使用透明标题
            rl_tool_bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            iv_top_bar_left_back.setBackgroundResource(R.drawable.icon_back_round);
            iv_top_bar_right.setBackgroundResource(R.drawable.icon_share_round);
        } else if (verticalOffset < 0 && bannerHeight + verticalOffset >= 0) {
            isScrollShowConsultation = false;
            ll_consultation.setVisibility(View.GONE);

            // Worked example with bannerHeight 600: offset -150 gives rat 0.25 and toolbar alpha
            // 63; offset -450 gives rat 0.75 and alpha 191. The title text fades in at the same
            // alpha.
            float rat = ((float) (0 - verticalOffset) / bannerHeight);
            float alphaPercent = 255 * rat;
            rl_tool_bar.setBackgroundColor(Color.argb((int) alphaPercent, 255, 255, 255));
            tv_top_bar_title.setTextColor(Color.argb((int) alphaPercent, 0, 0, 0));
            // Round icons fade out over the first half of the scroll and gray icons fade in over
            // the second: at rat 0.25 the round icon alpha is 255 - 127.5, cast to 127; at rat
            // 0.75 the gray icon alpha is 382.5 - 255, also 127.
            if (rat < 0.5) {
                iv_top_bar_left_back.setBackgroundResource(R.drawable.icon_back_round);
                iv_top_bar_right.setBackgroundResource(R.drawable.icon_share_round);
                Drawable drawable1 = iv_top_bar_left_back.getBackground();
                float v = 255 - alphaPercent * 2;
                drawable1.setAlpha((int) v);
                Drawable drawable2 = iv_top_bar_right.getBackground();
                drawable2.setAlpha((int) v);
            } else {
                iv_top_bar_left_back.setBackgroundResource(R.drawable.icon_back_gray);
                iv_top_bar_right.setBackgroundResource(R.drawable.icon_share_gray);
                Drawable drawable1 = iv_top_bar_left_back.getBackground();
                float v = alphaPercent * 2 - 255;
                drawable1.setAlpha((int) v);
                Drawable drawable2 = iv_top_bar_right.getBackground();
                drawable2.setAlpha((int) v);
            }
        } else {//内容页全部遮盖时
            // Past the banner height the toolbar is fully opaque; the consultation button appears
            // only if the consultation tab is also selected.
            isScrollShowConsultation = true;
            if (isIndexShowConsultation) {
                ll_consultation.setVisibility(View.VISIBLE);
            } else {
                ll_consultation.setVisibility(View.GONE);
            }
            rl_tool_bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            iv_top_bar_left_back.setBackgroundResource(R.drawable.icon_back_gray);
            iv_top_bar_right.setBackgroundResource(R.drawable.icon_share_gray);
        }

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x; // 屏幕宽（像素）
        int screenHeight = point.y;//屏幕高度

        // getLocalVisibleRect overwrites rect with the visible part of the collapsing layout and
        // returns false when none of it is on screen.
        Rect rect = new Rect(0, 0, screenWidth, screenHeight);
        int[] arrar = new int[2];
        collapsing_tool_bar_test_ctl.getLocationInWindow(arrar);
        boolean flag;
        //判断layout是否还在屏幕中
        flag = collapsing_tool_bar_test_ctl.getLocalVisibleRect(rect);

        if (isFirst) {
            firstY = arrar[1];
            isFirst = false;
        }
        // count is how far the visible bottom sits above the first recorded Y; subtracting it from
        // the current Y gives the tab bar's top relative to the toolbar.
        int count = firstY - rect.bottom;
        // With the collapsing layout off screen, the hover tabs are padded by the full toolbar
        // height and the divider line is shown.
        if (flag == false) {
            view_interval_line.setVisibility(View.VISIBLE);
            ll_hover.setPadding(0, toolHeight, 0, 0);
        } else {
            int top = arrar[1] - count;// 第二个tablayout相对于toolbar顶部y坐标
            // Example with toolHeight 120: top 200 needs no padding, while top 80 gets padding 40
            // so the tabs stay just below the toolbar.
            if (top >= toolHeight) {
                view_interval_line.setVisibility(View.GONE);
                ll_hover.setPadding(0, 0, 0, 0);
            } else {
                view_interval_line.setVisibility(View.GONE);
                ll_hover.setPadding(0, toolHeight - top, 0, 0);
            }
        }
    }


    private void getGoodsInfo() {
        // The result arrives in setGoodsDetail, or in onError on failure.
        goodsDetailPresenter.getGoodsDetail(goodsId);
    }

    @Override
    public void setGoodsDetail(GoodsDetailBean bean) {
        goodsDetailBean = bean;
        tv_top_bar_title.setText(bean.getName());
        tv_goods_name.setText(bean.getName());
        tv_goods_price.setText(bean.getPrice());
        tv_goods_desc.setText(bean.getDesc());
        maintenanceBean = bean.getMaintenance();
        // InstallFragment captured the old maintenance data in its arguments. Removing it and
        // clearing the field makes the next setTabSelection(2) build one with the new data. This
        // happens at once if the install tab is checked, otherwise when the user next selects it.
        if (installFragment != null) {
            fragmentManager.beginTransaction().remove(installFragment).commit();
            installFragment = null;
            if (radioGroup.getCheckedRadioButtonId() == R.id.rb_install) {
                setTabSelection(2);
            }
        }

        // Banner, share data and rule label are built only from the loaded bean, so share and rule
        // actions depend on this call.
        initBanners(bean.getBanners());

        initUMWeb(bean);
        initRulesString();
    }

    private void initRulesString() {
        // With arguments named "Color" and "Size", the label reads "请选择 :  Color Size"; an empty
        // list leaves only the prefix.
        List<GoodsArgsBean> goodsArgsList = goodsDetailBean.getGoodsArgsList();
        StringBuffer sb = new StringBuffer();
        sb.append("请选择 : ");
        for (int i = 0; i < goodsArgsList.size(); i++) {
            sb.append(" ").append(goodsArgsList.get(i).getName());
        }
        tv_choose_rule.setText(sb.toString());
    }

    private void initUMWeb(GoodsDetailBean bean) {
        shareInfoBean = new ShareInfoBean();
        shareInfoBean.setTitle(bean.getName());
        shareInfoBean.setText(bean.getDesc());
        // Share type 1 and the product URL are fixed here; the ShareDialog opened from the top bar
        // uses this object.
        shareInfoBean.setUrl(ShareUrls.goodsUrl(bean.getId()));
        shareInfoBean.setShareType(1);
    }

    @Override
    public void showToast(String msg) {
        presentationLayerFuncHelper.showToast(msg);
    }

    @Override
    public void showToast(int resId) {
        presentationLayerFuncHelper.showToast(resId);
    }

    /**
     * The progress and keyboard callbacks below do nothing on this screen.
     */
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void hideSoftKeyboard(Activity activity) {

    }

    @Override
    public void showSoftKeyboard(View view) {

    }

    @Override
    public void onError(String msg, int errorCode) {
        // Only the message is shown; the error code is not used.
        showToast(msg);
    }

    /**
     * 重新关联已附加的Fragment
     *
     * @param fragment 被附加的Fragment
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A fragment restored after the activity was recreated is picked up while its field is
        // still null, so setTabSelection shows it instead of adding a second one.
        if (detailFragment == null && fragment instanceof DetailFragment) {
            detailFragment = (DetailFragment) fragment;
        } else if (consultationFragment == null && fragment instanceof ConsultationFragment) {
            consultationFragment = (ConsultationFragment) fragment;
        } else if (installFragment == null && fragment instanceof InstallFragment) {
            installFragment = (InstallFragment) fragment;
        }
    }

    /**
     * Builds a cyclic page list: for infos [A, B, C] views becomes [C, A, B, C, A], five views for
     * three items, so swiping past either end lands on a copy. One item A gives [A, A, A].
     */
    private void initBanners(List<VideoBannerBean> infos) {
        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getView(this, infos.get(infos.size() - 1)));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getView(this, infos.get(i)));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getView(this, infos.get(0)));

        // Cycling is set before setData, and auto-scroll is switched off even though a 3000 ms
        // interval is also set.
        cycleViewPager.setCycle(true);
        // 在加载数据前设置是否循环
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        //设置轮播
        cycleViewPager.setWheel(false);
        // 设置轮播时间3000ms
        cycleViewPager.setTime(3000);
        //设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }


    @Override
    public void onBackPressed() {
        // Only the entry for the last played page is asked; if its player reports it handled the
        // press, the activity does not close.
        if (playerViewList.size() != 0) {
            for (PlayerViewBean player : playerViewList) {
                if (player.getPosition() == playerPosition) {
                    PlayerView ijkPlayer = player.getPlayer();
                    if (ijkPlayer != null) {
                        if (ijkPlayer.onBackPressed()) {
                            return;
                        }
                    }
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Tab ids map to setTabSelection indexes: detail 0, consultation 1, install 2. Other ids
        // are ignored.
        switch (checkedId) {
            case R.id.rb_detail:
                setTabSelection(0);
                break;

            case R.id.rb_read:
                setTabSelection(1);
                break;

            case R.id.rb_install:
                setTabSelection(2);
                break;
            default:
                break;
        }
    }

    /**
     * Each call hides all existing tab fragments, then adds the chosen one on first use or shows
     * it again, so each tab fragment is created at most once per field value. An index outside 0
     * to 2 commits a transaction that only hides.
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                // The detail and install tabs always hide the floating consultation button; the
                // consultation tab shows it only when onOffsetChanged has marked the app bar
                // collapsed.
                isIndexShowConsultation = false;
                ll_consultation.setVisibility(View.GONE);
                // 如果detailFragment为空，则创建一个并添加到界面上
                if (detailFragment == null) {
                    detailFragment = new DetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodsId", goodsId);
                    detailFragment.setArguments(bundle);
                    transaction.add(R.id.child_container, detailFragment);
                } else {
                    // 如果detailFragment不为空，则直接将它显示出来
                    transaction.show(detailFragment);
                }
                break;
            case 1:
                isIndexShowConsultation = true;
                if (isScrollShowConsultation) {
                    ll_consultation.setVisibility(View.VISIBLE);
                } else {
                    ll_consultation.setVisibility(View.GONE);
                }
                // 如果consultationFragment为空，则创建一个并添加到界面上
                if (consultationFragment == null) {
                    consultationFragment = new ConsultationFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodsId", goodsId);
                    consultationFragment.setArguments(bundle);
                    transaction.add(R.id.child_container, consultationFragment);
                } else {
                    transaction.show(consultationFragment);
                }
                break;
            case 2:
                isIndexShowConsultation = false;
                ll_consultation.setVisibility(View.GONE);
                // 如果installFragment为空，则创建一个并添加到界面上
                if (installFragment == null) {
                    installFragment = new InstallFragment();
                    Bundle bundle = new Bundle();
                    // The install tab reads maintenanceBean when it is created. If that tab is
                    // opened before setGoodsDetail runs, it is rebuilt once the data arrives.
                    bundle.putSerializable("maintenance", maintenanceBean);
                    installFragment.setArguments(bundle);
                    transaction.add(R.id.child_container, installFragment);
                } else {
                    transaction.show(installFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (detailFragment != null) {
            transaction.hide(detailFragment);
        }
        if (consultationFragment != null) {
            transaction.hide(consultationFragment);
        }
        if (installFragment != null) {
            transaction.hide(installFragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Activity 不可见时，暂停当前播放的视频
        if (playerViewList.size() != 0) {
            for (PlayerViewBean player : playerViewList) {
                if (player.getPosition() == playerPosition) {
                    PlayerView ijkPlayer = player.getPlayer();
                    if (ijkPlayer != null) {
                        ijkPlayer.pausePlay();
                    }
                }
            }
        }
        // Releases the lock taken in onResume so the screen may sleep while this activity is in
        // the background.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the last played page's video, including one that was only paused by onPause.
        if (playerViewList.size() != 0) {
            for (PlayerViewBean player : playerViewList) {
                if (player.getPosition() == playerPosition) {
                    PlayerView ijkPlayer = player.getPlayer();
                    if (ijkPlayer != null) {
                        ijkPlayer.startPlay();
                    }
                }
            }
        }
        WindowUtils.setWindowMode(mActivity, false);
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The loop does not stop at the first match, so with several entries for the selected page
        // the last one is used; with none, the method returns before any layout change.
        PlayerView player = null;
        View view = null;
        for (int i = 0; i < playerViewList.size(); i++) {
            PlayerViewBean playerViewBean = playerViewList.get(i);
            if (playerViewBean.getPosition() == selectPage) {
                player = playerViewBean.getPlayer();
                view = playerViewBean.getVideoView();
            }
        }
        if (player == null || view == null) return;
        player.onConfigurationChanged(newConfig);
        // Portrait restores the scrolling content and toolbar, empties the full-screen frame and
        // refreshes the pager instead of putting the video view back by hand.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            scrollview.setVisibility(View.VISIBLE);
            rl_tool_bar.setVisibility(View.VISIBLE);
            fl_fullScreen.setVisibility(View.GONE);
            fl_fullScreen.removeAllViews();
            cycleViewPager.refreshData();
        } else {
            // Landscape detaches the video view from its banner page and places it in the
            // full-screen frame, hiding the rest of the screen; a view with no parent is left
            // alone.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent == null) return;
            parent.removeView(view);
            scrollview.setVisibility(View.GONE);
            rl_tool_bar.setVisibility(View.GONE);
            fl_fullScreen.setVisibility(View.VISIBLE);
            fl_fullScreen.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so share flows handled by the Umeng SDK receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {

        // Unregisters from EventBus and cancels HTTP requests tagged with this activity before
        // detaching the presenters attached in onCreate.
        EventBus.getDefault().unregister(this);

        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        httpManager.cancelBySign(this);

        goodsDetailPresenter.detachView(this);
        shoppingCartPresenter.detachView(this);

        super.onDestroy();
        // Unlike pause and resume, every tracked player is destroyed, not just the current one.
        if (playerViewList.size() != 0) {
            for (PlayerViewBean player : playerViewList) {
                PlayerView ijkPlayer = player.getPlayer();
                if (ijkPlayer != null) {
                    ijkPlayer.onDestroy();
                }
            }
        }

    }

    @Subscribe
    public void onEventMainThread(EventType event) {
        switch (event) {
            case PAUSE_BANNER_VIDEO:
                // Marks each banner player as user-paused so onPageSelected will not restart it;
                // this is the reply to PAUSE_FRAGMENT_VIDEO posted by playStateListener.
                if (playerViewList.size() != 0) {
                    for (int i = 0; i < playerViewList.size(); i++) {
                        PlayerViewBean playerViewBean = playerViewList.get(i);
                        PlayerView player = playerViewBean.getPlayer();
                        player.setClickPause(true);
                        player.pausePlay();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_top_bar_left:
                onBackPressed();
                break;
            // The rules row and the add-to-cart button open the same dialog; the cart request is
            // sent only after it is confirmed.
            case R.id.ll_rules:
            case R.id.tv_add_to_shopping_cart:
                showDialog();
                break;
            case R.id.tv_shopping_cart:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.tv_consultation:
            case R.id.ll_consultation:
                intent = new Intent(mActivity, ConsultationActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                break;

            case R.id.ll_top_bar_right:
                new ShareDialog(this, shareInfoBean).show();
                break;

        }
    }

    private void showDialog() {
        // Ignored until setGoodsDetail has stored the product, because the dialog needs its data.
        if (goodsDetailBean == null) {
            return;
        }
        // The dialog is built once with the first loaded product and the rule label it updates,
        // then reused on later taps.
        if (dialog == null) {
            dialog = new GoodsRulesDialog(this);
            dialog.setData(goodsDetailBean);
            dialog.setShowTextView(tv_choose_rule);
            dialog.setConfirmType(1);
            dialog.setOnConfirmListener(this);
        }
        dialog.show();
    }

    /**
     * The other ShoppingCartView callbacks have no effect on this screen.
     */
    @Override
    public void onSuccess(ShoppingCartBean shoppingCartBean) {

    }

    @Override
    public void setShoppingCartList(List<ShoppingCartBean> list) {

    }

    @Override
    public void onSuccess() {
        // Reached after a successful add started from the dialog's confirm, so the dialog is
        // closed here.
        showToast("添加成功");
        dialog.dismiss();
    }

    @Override
    public void setConfirmShoppingBean(ConfirmShoppingCartBean confirmShoppingCartBean) {

    }

    private void addToShoppingCart(int productId, int productAttributeId, int count) {
        // The outcome returns through onSuccess() or onError.
        shoppingCartPresenter.addToShoppingCart(productId, productAttributeId, count);
    }

    /**
     * 监听视频播放状态
     */
    private PlayerView.OnPlayStateListener playStateListener = new PlayerView.OnPlayStateListener() {
        @Override
        public void isPlaying(boolean isPlaying) {
            // 视频播放，通知Fragment暂停播放
            if (isPlaying) {
                // A starting banner video tells the fragments to pause theirs, so only one video
                // plays at a time.
                EventBus.getDefault().post(EventType.PAUSE_FRAGMENT_VIDEO);
            }
        }
    };

    @Override
    public void onConfirm(int productId, int productAttributeId, int count) {
        // Called by GoodsRulesDialog with the chosen product, attribute and count.
        addToShoppingCart(productId, productAttributeId, count);
    }
}
