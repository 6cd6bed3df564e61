/*
 * Hosts a two-tab pager of registration applications, titled pending and reviewed, each backed by
 * an ApproveRegisterListFragment created with a different argument. onCreate sets the layout, and
 * initView finds the title bar views and calls initTabs. initTabs builds the pager adapter and a
 * MagicIndicator navigator over the same ordered title and fragment lists and links them. The back
 * icon closes the screen and the search icon opens ApproveRegisterSearchListActivity.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.MyFragmentPagerAdapter;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ApproveRegisterListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView titleLeftIv;
    private TextView titleTv;
    private ImageView titleRightSearchIv;

    //tab部分
    private MagicIndicator magicIndicator;  //指示器
    private ViewPager viewPager;
    private CommonNavigator commonNavigator;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * tabTitles and tabFragments are matched by index, so a new tab needs an entry in both at the
     * same position.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_sale_list_activity);
        initView();
    }

    private void initView() {
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText("云店注册申请表");
        titleLeftIv = findViewById(R.id.title_left_iv);
        titleRightSearchIv = findViewById(R.id.title_right_search_iv);
        titleLeftIv.setOnClickListener(this);
        titleRightSearchIv.setOnClickListener(this);

        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager);
        initTabs();
    }

    private void initTabs() {
        tabTitles.add("待审核");
        tabTitles.add("已审核");

        // The order in which the fragments are added sets the page order, matching the title order
        // above.
        ApproveRegisterListFragment fragment1 = ApproveRegisterListFragment.newInstance(0);
        tabFragments.add(fragment1);
        ApproveRegisterListFragment fragment2 = ApproveRegisterListFragment.newInstance(1);
        tabFragments.add(fragment2);

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), tabFragments);
        viewPager.setAdapter(pagerAdapter);

        magicIndicator.setBackgroundResource(R.color.white);
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the bar instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from tabTitles, so it must equal the number of fragments given
                // to the adapter.
                return tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor(getString(R.string.indicator_color)));
                indicator.setRoundRadius(3);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor(getString(R.string.indicator_color)));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding passes the pager's scroll and page changes to the indicator so the line and
        // title colours follow swipes; title taps go the other way through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_search_iv:
                Intent intent = new Intent(this, ApproveRegisterSearchListActivity.class);
                startActivity(intent);
                break;
        }
    }
}
