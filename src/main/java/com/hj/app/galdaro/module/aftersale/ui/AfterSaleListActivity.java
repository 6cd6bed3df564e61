/*
 * Builds the after-sale list screen: a title bar plus three tabs bound to a ViewPager whose pages
 * are AfterSaleListFragment instances created with types 1, 2 and 3. onCreate sets the layout and
 * calls initView, which finds the views, decides from the logged-in user whether the create button
 * becomes visible, and then calls initTabs. Titles and fragments are added in the same order, so
 * position i names page i, and page index plus one equals the fragment type that the search button
 * passes on.
 */
package com.hj.app.galdaro.module.aftersale.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.MyFragmentPagerAdapter;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class AfterSaleListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView leftButton;
    private TextView titleView;
    private ImageView rightButton;
    private ImageView searchButton;
    /**
     * Passed as the request code when the create screen is started for a result.
     */
    private int requestCode = 2041;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    /**
     * Read by the navigator adapter for both the tab count and each label, so it has to stay the
     * same length and order as fragments.
     */
    private List<String> titles = new ArrayList<>();
    private CommonNavigator commonNavigator;
    private List<Fragment> fragments = new ArrayList<>();
    private MyFragmentPagerAdapter pagerAdapter;

    private void initView() {
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(getString(R.string.after_sale));
        leftButton = (ImageView) findViewById(R.id.title_left_iv);
        rightButton = (ImageView) findViewById(R.id.title_right_iv);
        searchButton = (ImageView) findViewById(R.id.title_right_search_iv);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The create button becomes visible if the user holds ROLE_AFTER_SALES or has one of four
        // types; otherwise it keeps the visibility from the layout.
        UserInfoBean userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            String[] roles = userInfo.getRole();
            // Stops at the first matching role; the type check below still runs, and setting
            // VISIBLE twice has no further effect.
            for (int i = 0; i < roles.length; i++) {
                if ("ROLE_AFTER_SALES".equals(roles[i])) {
                    rightButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
            if ("MANAGER".equals(userInfo.getType()) || "SUPERVISOR".equals(userInfo.getType()) ||
                    "STORE_MANAGER".equals(userInfo.getType()) || "CLOUD_STORE_MANAGER".equals(userInfo.getType())) {
                rightButton.setVisibility(View.VISIBLE);
            }
        } else {
            // With no user the screen still builds its tabs; only the create button stays as the
            // layout left it.
            ToastUtil.showToast(this, "用户信息失效,请退出重新登录");
        }
        initTabs();
    }

    private void initTabs() {
        titles.add("待处理");
        titles.add("处理中");
        titles.add("已结束");
        AfterSaleListFragment fragment1 = AfterSaleListFragment.newInstance(1);
        fragments.add(fragment1);
        AfterSaleListFragment fragment2 = AfterSaleListFragment.newInstance(2);
        fragments.add(fragment2);
        AfterSaleListFragment fragment3 = AfterSaleListFragment.newInstance(3);
        fragments.add(fragment3);
        // The adapter takes the fragments list, so the page order equals the order the fragments
        // were added above.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        magicIndicator.setBackgroundResource(R.color.white);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // Color.parseColor throws IllegalArgumentException if the string resource is not a
                // valid color, for both the indicator and the selected title.
                indicator.setColors(Color.parseColor(getString(R.string.indicator_color)));
                indicator.setRoundRadius(3);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(position));
                titleView.setTextSize(16);
                titleView.setNormalColor(Color.BLACK);
                titleView.setSelectedColor(Color.parseColor(getString(R.string.indicator_color)));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator so the tab
        // line follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_iv:
                Intent intent = new Intent(this, AfterSaleApplyCreateActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.title_right_search_iv:
                Intent intent1 = new Intent(this, AfterSaleSearchActivity.class);
                // Page index 0 to 2 plus one gives type 1 to 3, the same values given to
                // newInstance; on the second tab, index 1 sends type 2.
                intent1.putExtra("type", viewPager.getCurrentItem() + 1);
                startActivity(intent1);
                break;
            default:

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.after_sale_list_activity);
        initView();
    }
}
