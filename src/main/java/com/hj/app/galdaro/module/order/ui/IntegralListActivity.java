/*
 * Shows the store's points balance above four tabbed lists of point records. initTabs fills titles
 * and fragments in the same order, so index i in the indicator, the pager and both lists names the
 * same tab, each an IntegralDetailFragment built with its index from 0 to 3. A CommonNavigator
 * draws the tab titles and the underline, and ViewPagerHelper.bind keeps it in step with paging. A
 * caller can pick the first tab through EXTRA_FRAGMENT_POSITION, and the balance is reread on
 * every onResume.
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

import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.MyFragmentPagerAdapter;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.util.ValueConverter;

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

public class IntegralListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView leftImage;
    private TextView titleView;
    private TextView integralView;

    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    private ViewPager viewPager;

    /**
     * Tab labels; the label at index i belongs to the fragment at index i in fragments.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * Intent extra key for the tab index to open first, from 0 to 3; when it is absent the first
     * tab is shown.
     */
    public static final String EXTRA_FRAGMENT_POSITION = "fragment_position";

    private void initView() {
        titleView = findViewById(R.id.title_tv);
        titleView.setText("积分明细");

        leftImage = findViewById(R.id.title_left_iv);
        leftImage.setOnClickListener(this);

        integralView = findViewById(R.id.integral_tv);

        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager);
        // Called only after viewPager and magicIndicator are found, because initTabs wires up
        // both.
        initTabs();
    }

    private void initTabs() {
        titles.add("全部");
        titles.add("奖励");
        titles.add("消费");
        titles.add("其他");

        IntegralDetailFragment allFragment = IntegralDetailFragment.newInstance(0);
        fragments.add(allFragment);

        IntegralDetailFragment rewardFragment = IntegralDetailFragment.newInstance(1);
        fragments.add(rewardFragment);

        IntegralDetailFragment consumeFragment = IntegralDetailFragment.newInstance(2);
        fragments.add(consumeFragment);

        IntegralDetailFragment otherFragment = IntegralDetailFragment.newInstance(3);
        fragments.add(otherFragment);

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        magicIndicator.setBackgroundResource(R.color.white);
        navigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles across the indicator width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setSkimOver(true);


        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count is taken from titles, so titles and fragments have to keep the
                // same size.
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The color is parsed from a string resource at runtime; a string that is not a
                // valid color makes parseColor throw.
                indicator.setColors(Color.parseColor(getString(R.string.indicator_color)));
                indicator.setRoundRadius(3);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {

                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor(getString(R.string.indicator_color)));
                // A tap on a title pages to its fragment; position is final so the listener can
                // capture it.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binding passes page scrolls and selections to the indicator, so the underline follows
        // swipes as well as title taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_list_activity);
        initView();

        int fragmentPosition = getIntent().getIntExtra(EXTRA_FRAGMENT_POSITION, 0);
        // This runs after initView has set the adapter, so the chosen tab can be selected; with no
        // extra it stays on tab 0.
        viewPager.setCurrentItem(fragmentPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();

        UserInfoBean user = MyApplication.getInstance().getUserInfo();
        if (null != user && null != user.getStore()) {
            // Reread on each resume so the balance shows changes made while another screen was in
            // front; with no user or store the old text remains.
            integralView.setText(ValueConverter.formatDecimal(user.getStore().getIntegral()));
        }

    }
}
