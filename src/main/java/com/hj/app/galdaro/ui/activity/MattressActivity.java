/*
 * Shows mattress settings as pages in a ViewPager with a row of clickable tab titles, and sends a
 * power on/off toggle from the top bar to registered listeners. onCreate must run initData before
 * initViews, because load() inside initViews reads doubleMattress and list to build the adapter
 * and tabs. setHeader and initListeners use the views found in initViews. Each press of the right
 * top bar button flips powerOn and passes the new value to every OnPowerChangeListener added
 * through addPowerChangeListener. The activity registers with MyApplication in onCreate, removes
 * itself in onDestroy, and writes its class name to MyApplication.tag in onResume.
 */
package com.hj.app.galdaro.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.MattressAdapter;
import com.hj.app.galdaro.bean.MattressParamsBean;
import com.hj.app.galdaro.view.titles.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MattressActivity extends FragmentActivity implements View.OnClickListener {

    private LinearLayout ll_left, ll_right;
    private TextView tv_title;
    private ImageView iv_left, iv_right;
    /**
     * Starts false and is flipped before listeners are called, so the first press sends true and
     * the second sends false.
     */
    private boolean powerOn = false;
    private RelativeLayout rl_indicator;
    private MagicIndicator magic_indicator;
    private ViewPager viewPager;
    private CommonNavigator commonNavigator;
    private MattressAdapter adapter;
    /**
     * Set in initData; it decides whether one or two beans are built and whether the tab indicator
     * is shown.
     */
    private boolean doubleMattress;
    private FragmentManager fragmentManager;
    private static final boolean IS_DOUBLE_MATTRESS = false;
    /**
     * Page data shared by MattressAdapter and the navigator adapter, so tab index i and page i
     * describe the same bean.
     */
    private List<MattressParamsBean> list;
    /**
     * Created in onCreate before anything can register; add, remove and handlePower still return
     * early if it is null.
     */
    private List<OnPowerChangeListener> onPowerChangeListeners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mattress);
        // Must be set before initViews, because load() passes it to MattressAdapter.
        fragmentManager = getSupportFragmentManager();
        onPowerChangeListeners = new ArrayList<>();
        // Order matters: list and doubleMattress must exist before initViews calls load(), and
        // views must exist before setHeader and initListeners use them.
        initData();
        initViews();
        setHeader();
        initListeners();
        // Paired with removeActivity in onDestroy.
        MyApplication.instance.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.instance.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.tag = this.getClass().getName();
    }

    public void initData() {
        // Always true here, so the single-bed branch below is never taken and two pages are built.
        doubleMattress = true;
        list = new ArrayList<>();
        //单人床
        if (!doubleMattress) {
            MattressParamsBean bean = new MattressParamsBean();
            bean.setName("单人床");
            bean.setSwitch_gyromagnetic_open(false);//陀螺仪开关
            bean.setGyromagnetic_time(90);//陀螺仪时间
            bean.setSwitch_warm_open(false);//加热开关
            bean.setWarm_temp(47);//加热温度
            bean.setWarm_time(6);//加热时长
            list.add(bean);
        } else {
            //左床垫
            MattressParamsBean bean = new MattressParamsBean();
            // The spaces in the names are kept, because getTitleView shows these names as tab
            // titles.
            bean.setName("    左床垫  ");
            bean.setSwitch_gyromagnetic_open(false);//陀螺仪开关
            bean.setGyromagnetic_time(90);//陀螺仪时间
            bean.setSwitch_warm_open(false);//加热开关
            bean.setWarm_temp(38);//加热温度
            bean.setWarm_time(6);//加热时长
            list.add(bean);
            //右床垫
            MattressParamsBean bean2 = new MattressParamsBean();
            bean2.setName("  右床垫    ");
            bean2.setSwitch_gyromagnetic_open(true);//陀螺仪开关
            bean2.setGyromagnetic_time(60);//陀螺仪时间
            bean2.setSwitch_warm_open(false);//加热开关
            bean2.setWarm_temp(35);//加热温度
            bean2.setWarm_time(3);//加热时长
            list.add(bean2);
        }
    }

    public void initViews() {
        ll_left = (LinearLayout) findViewById(R.id.ll_top_bar_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_top_bar_right);
        tv_title = (TextView) findViewById(R.id.tv_top_bar_title);
        iv_left = (ImageView) findViewById(R.id.iv_top_bar_left_back);
        iv_right = (ImageView) findViewById(R.id.iv_top_bar_right);
        rl_indicator = (RelativeLayout) findViewById(R.id.rl_indicator);
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        load();
    }

    public void initListeners() {
        ll_left.setOnClickListener(this);
        ll_right.setOnClickListener(this);
    }

    private void setHeader() {
        tv_title.setText("全能床");
        iv_left.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.icon_power);
    }

    @Override
    public void onClick(View view) {
        // Only ll_left and ll_right are given this listener in initListeners.
        switch (view.getId()) {
            case R.id.ll_top_bar_left:
                finish();
                break;
            case R.id.ll_top_bar_right:
                // Flip first, so listeners get the new state and not the old one.
                powerOn = !powerOn;
                handlePower(powerOn);
                break;
        }
    }


    private void handlePower(boolean isOn) {
        if (onPowerChangeListeners == null) return;
        // Listeners run in registration order. A listener must not add or remove listeners inside
        // onPowerChange, because changing the ArrayList during this for-each loop throws
        // ConcurrentModificationException.
        for (OnPowerChangeListener listener : onPowerChangeListeners) {
            listener.onPowerChange(isOn);
        }
    }

    private void load() {
        // The tabs only make sense with two mattresses, so they are hidden for one.
        if (doubleMattress) {
            rl_indicator.setVisibility(View.VISIBLE);
        } else {
            rl_indicator.setVisibility(View.GONE);
        }
        adapter = new MattressAdapter(fragmentManager, list);
        // With two beans the limit is 2, so both pages stay alive and keep their state while
        // swiping.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setAdapter(adapter);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        magic_indicator.setBackgroundResource(R.drawable.shape_bg_mattress);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setPivotX(1.0f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows list, so it matches the pages the adapter creates from the
                // same list.
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // Each tab shows the bean name at size 22, white when not selected and green when
                // selected.
                titleView.setText(list.get(index).getName());
                titleView.setTextSize(22);
                titleView.setNormalColor(Color.WHITE);
                titleView.setSelectedColor(Color.GREEN);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final so the click handler can capture it; tapping a tab jumps
                        // to the matching page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator shape is drawn under the tabs; only the title
                // colours show the selection.
                return null;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Keeps the selected tab in step with page swipes and scrolling.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    //电源开关状态改变监听器
    public interface OnPowerChangeListener {

        /**
         * Receives the value after the toggle: true means on.
         */
        void onPowerChange(boolean isOn);
    }

    public void addPowerChangeListener(OnPowerChangeListener listener) {
        if (onPowerChangeListeners == null) return;
        // Adding the same listener twice means it is called twice per toggle.
        onPowerChangeListeners.add(listener);
    }

    public void removePowerChangeListener(OnPowerChangeListener listener) {
        if (onPowerChangeListeners == null) return;
        // ArrayList.remove drops only the first matching entry.
        onPowerChangeListeners.remove(listener);
    }
}
