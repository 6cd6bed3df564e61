/*
 * Hosts the order list as three swipeable pages (all, awaiting payment and paid), each an
 * OrderListFragment built with its page index. A MagicIndicator tab strip is linked to the
 * ViewPager through ViewPagerHelper, so swiping moves the tab underline and tapping a tab title
 * switches pages. onCreate inflates the layout, builds the pages and tabs, and then jumps to the
 * page given by the FRAGMENT_POSITION_KEY intent extra. The back icon in the title bar closes the
 * screen, and its search area opens OrderListSearchActivity.
 */
package com.hj.app.galdaro.module.order.ui;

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

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OrderListActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Callers put a page index in this extra: 0 for all orders, 1 for awaiting payment and 2 for
     * paid, matching the order of titles and fragments.
     */
    public static final String FRAGMENT_POSITION_KEY = "fragment_position";     //初始显示的Fragment位置
    private TextView titleText; //标题
    private ImageView titleLeftImage; //Title左侧按钮
    private ImageView titleRightSearchImage; //Title右侧按钮
    private ViewPager viewPager;    //Fragment容器
    private MyFragmentPagerAdapter pagerAdapter;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    /**
     * Parallel to fragments: entry i here labels fragment i, so both lists must be filled in the
     * same order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    // 初始化控件
    private void initView() {
        titleText = findViewById(R.id.title_tv);
        titleText.setText("我的订单");
        titleLeftImage = findViewById(R.id.title_left_iv);
        titleRightSearchImage = findViewById(R.id.title_right_search_iv);

        // The whole search bar area and the right search icon open the search screen.
        findViewById(R.id.title_search_ll).setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
        titleRightSearchImage.setOnClickListener(this);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = this.findViewById(R.id.viewPager);
        initPagerAndIndicator();
    }

    // 初始化ViewPager和Indicator
    private void initPagerAndIndicator() {
        titles.add("全部");
        titles.add("待付款");
        titles.add("已付款");

        // The index passed to newInstance equals the page's position and the position of its
        // title.
        OrderListFragment fragment0 = OrderListFragment.newInstance(0);
        fragments.add(fragment0);
        OrderListFragment fragment1 = OrderListFragment.newInstance(1);
        fragments.add(fragment1);
        OrderListFragment fragment2 = OrderListFragment.newInstance(2);
        fragments.add(fragment2);

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        magicIndicator.setBackgroundResource(R.color.white);
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the full width of the strip instead
        // of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, so adding a page needs both a title and a
                // fragment.
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The indicator and the selected title colour parse the same string resource, so
                // it must hold a colour string that Color.parseColor accepts.
                indicator.setColors(Color.parseColor(getString(R.string.indicator_color)));
                indicator.setRoundRadius(3.0f);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView clipPagerTitleView = new SimplePagerTitleView(context);
                clipPagerTitleView.setText(titles.get(index));
                clipPagerTitleView.setTextSize(16f);
                clipPagerTitleView.setNormalColor(Color.BLACK);
                clipPagerTitleView.setSelectedColor(Color.parseColor(getString(R.string.indicator_color)));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only changes the pager page; the binding made through
                        // ViewPagerHelper then moves the indicator to match.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_iv) {
            this.finish();
        } else if (id == R.id.title_search_ll || id == R.id.title_right_search_iv) {
            startActivity(new Intent(this, OrderListSearchActivity.class));
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_activity);
        initView();
        // Defaults to the first page; this runs after initView so that the adapter exists, and
        // ViewPager clamps an out-of-range index to its first or last page.
        int position = getIntent().getIntExtra(FRAGMENT_POSITION_KEY,0);
        viewPager.setCurrentItem(position);
    }

}
