/*
 * Shows rights records in three swipeable tabs, each a MyRightsListFragment created with its own
 * filter value, with a MagicIndicator tab strip kept in step with the ViewPager. initView finds
 * the views and calls initTabs. initTabs fills the parallel titles and fragments lists, gives the
 * fragments to the pager adapter and builds the navigator, whose count and labels are read from
 * titles. onCreate then selects the starting tab from the FRAGMENT_POSITION_KEY extra, falling
 * back to the first tab.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Context;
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

/**
 * 我的权益金明细界面
 */
public class MyRightsListActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra holding the index of the tab to open; 0 to 2 follow the order in which titles
     * and fragments are added.
     */
    public static final String FRAGMENT_POSITION_KEY = "fragment_position";

    private ImageView leftIcon;
    private TextView titleText;

    private ViewPager viewPager;

    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;

    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * titles and fragments are parallel lists: the title at each index labels the fragment at the
     * same index, so both must be filled in the same order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    private void initView() {
        titleText = findViewById(R.id.title_tv);
        titleText.setText("权益金明细");
        leftIcon = findViewById(R.id.title_left_iv);
        leftIcon.setOnClickListener(this);

        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager);

        initTabs();
    }

    private void initTabs() {
        titles.add("全部");
        titles.add("已获取");
        titles.add("已消耗");

        // Each fragment gets its filter value: -1 for the first tab, 1 for the second and 0 for
        // the third, matching the titles above in order.
        MyRightsListFragment myRightsListFragment = MyRightsListFragment.newInstance(-1);
        fragments.add(myRightsListFragment);
        MyRightsListFragment myRightsListFragment2 = MyRightsListFragment.newInstance(1);
        fragments.add(myRightsListFragment2);
        MyRightsListFragment myRightsListFragment3 = MyRightsListFragment.newInstance(0);
        fragments.add(myRightsListFragment3);

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);

        magicIndicator.setBackgroundResource(R.color.white);
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the fixed three tabs across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                // The indicator line and the selected title share the color parsed from the
                // indicator_color string resource, which must hold a color string that
                // Color.parseColor accepts.
                linePagerIndicator.setColors(Color.parseColor(getString(R.string.indicator_color)));
                linePagerIndicator.setRoundRadius(3);
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor(getString(R.string.indicator_color)));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title only moves the pager; the indicator follows through the
                        // binding made at the end of initTabs.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // The binding forwards the pager's scroll and selection events to the indicator so the
        // strip and the pages stay aligned.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_left_iv) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_rights_list_activity);
        initView();

        // Read after initView, so the adapter is already set when the starting item is chosen; a
        // missing extra gives 0, the first tab.
        int position = getIntent().getIntExtra(FRAGMENT_POSITION_KEY, 0);
        viewPager.setCurrentItem(position);
    }
}
