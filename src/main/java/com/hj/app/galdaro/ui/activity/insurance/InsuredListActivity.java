/*
 * Lists the user's insured orders in four status tabs and offers a keyword search with remembered
 * past terms. initData loads the saved history string and builds the tab beans. initViews hands
 * those beans to a pager adapter and builds a tab strip bound to the pager, while setHeader wires
 * the top-bar and search controls. Tapping the search icon swaps the tab area for a search panel
 * of past terms; a submitted term is saved, and both submitted and tapped terms open
 * SearchInsuredListActivity. History is one comma-separated string, newest first, kept in a field
 * and under the preference key "history_insured".
 */
package com.hj.app.galdaro.ui.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.InsuranceInsuredAdapter;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceInsuredBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.view.DynamicTagFlowLayout;

import service.ServiceLocator;

import preference.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class InsuredListActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Intent extra key under which goSearch passes the term to SearchInsuredListActivity.
     */
    public static final String KEYWORDS = "keywords";

    /**
     * Tab definitions in display order; the same index selects the page, the title and the bean.
     */
    private List<InsuranceInsuredBean> categoryBeanList;
    /**
     * Comma-separated past terms, newest first, e.g. "c,b,a". It is loaded once in initData and
     * updated in place by saveHistory, so it matches what was stored.
     */
    private String history;

    private EditText edt_keywords;
    private DynamicTagFlowLayout fl_last_search;

    private LinearLayout ll_search_news;
    private LinearLayout ll_search_show;
    private RelativeLayout rl_show_category;
    private ViewPager viewPager;

    @Override
    protected void onResume() {
        // Runs on every resume, including after returning from a search, so the screen always
        // reopens on the tab view with the search panel hidden. It depends on setHeader in
        // onCreate having looked up the panels.
        setStateInit();
        super.onResume();
    }

    private void getHistory() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE");
        // Empty string when nothing has been saved yet, which initSearchHistory treats as no
        // history.
        history = preferenceStore.getPreferences().getString("history_insured", "");
    }

    private void setStateInit() {
        rl_show_category.setVisibility(View.VISIBLE);
        ll_search_news.setVisibility(View.GONE);
        ll_search_show.setVisibility(View.GONE);
    }

    private void setStateSearch() {
        rl_show_category.setVisibility(View.GONE);
        ll_search_news.setVisibility(View.VISIBLE);
        ll_search_show.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up both the header controls and the search panels. onCreate calls it before initData
     * and initViews, and the panel fields it sets are used by setStateInit and setStateSearch.
     */
    public void setHeader() {
        ImageView iv_left = findViewById(R.id.iv_top_bar_left_back);
        ImageView iv_search = findViewById(R.id.iv_search);
        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_top_bar_title = findViewById(R.id.tv_top_bar_title);
        TextView tv_search = findViewById(R.id.tv_search);

        iv_left.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        tv_top_bar_title.setText("我的订单");

        edt_keywords = findViewById(R.id.edt_keywords);
        rl_show_category = findViewById(R.id.rl_show_category);
        ll_search_news = findViewById(R.id.ll_search_news);
        ll_search_show = findViewById(R.id.ll_search_show);
        fl_last_search = findViewById(R.id.fl_last_search);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_left_back:
                finish();
                break;
            case R.id.iv_search:
                setStateSearch();

                // The tags are rebuilt from the current history each time the panel opens, so
                // terms saved earlier in this session appear.
                initSearchHistory();
                break;
            case R.id.iv_back:
                setStateInit();
                break;
            case R.id.tv_search:
                // Trimmed, so a term made only of spaces counts as empty; it is rejected with a
                // toast and the field is left unchanged.
                String keywords = edt_keywords.getText().toString().trim();
                if (keywords.isEmpty()) {
                    showToast(getString(R.string.pls_input_keywords));
                    return;
                }
                // The field is cleared only for a valid term. The search panel stays open behind
                // the launched search, and onResume resets it on return.
                edt_keywords.setText("");

                saveHistory(keywords);

                goSearch(keywords);
                break;
        }
    }

    private void initSearchHistory() {
        // With no saved terms the tag layout is left as it was.
        if (history.isEmpty()) {
            return;
        }

        // "c,b,a" gives the tags c, b, a, so the newest term comes first.
        String[] last = history.split(",");
        ArrayList<String> historyList = new ArrayList<>();
        Collections.addAll(historyList, last);
        fl_last_search.setFlowLayout(historyList, new DynamicTagFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                // Tapping a past term searches directly without saving it again, so the history
                // order does not change.
                goSearch(item);
            }
        });
    }

    private void saveHistory(String keywords) {
        // New terms are prepended: history "b,a" with keyword "c" becomes "c,b,a", while keyword
        // "b" matches "b," and leaves the history unchanged.
        if (history.isEmpty()) {
            history = keywords;
        } else if (!history.contains(keywords + ",")) {
            history = keywords + "," + history;
        }

        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE");
        // Written under the same key getHistory reads, so the list outlives this screen.
        preferenceStore.getPreferences().putString("history_insured", history);
    }

    private void goSearch(String keywords) {
        Intent intent = new Intent(this, SearchInsuredListActivity.class);
        intent.putExtra(KEYWORDS, keywords);
        startActivity(intent);
    }

    public void initData() {
        // History must be loaded before any click handler reads the field.
        getHistory();

        // Four tabs in this order: all, in effect, pending, expired. Each bean carries only a
        // status and its label.
        categoryBeanList = new ArrayList<>();
        InsuranceInsuredBean bean = new InsuranceInsuredBean();
        bean.setStatus(InsuranceInsuredBean.STATUS_ALL);
        bean.setStatusName("全部");
        categoryBeanList.add(bean);

        bean = new InsuranceInsuredBean();
        bean.setStatus(InsuranceInsuredBean.STATUS_EFFECTIVE);
        bean.setStatusName("生效中");
        categoryBeanList.add(bean);

        bean = new InsuranceInsuredBean();
        bean.setStatus(InsuranceInsuredBean.STATUS_TO_BE_EFFECTIVE);
        bean.setStatusName("待生效");
        categoryBeanList.add(bean);

        bean = new InsuranceInsuredBean();
        bean.setStatus(InsuranceInsuredBean.STATUS_EXPIRED);
        bean.setStatusName("已过期");
        categoryBeanList.add(bean);
    }

    public void initViews() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager);

        InsuranceInsuredAdapter insuranceInsuredAdapter = new InsuranceInsuredAdapter(getSupportFragmentManager(), categoryBeanList);
        // The limit equals the tab count (4), so every page is kept alive instead of being
        // recreated when swiped away.
        viewPager.setOffscreenPageLimit(categoryBeanList.size());
        viewPager.setAdapter(insuranceInsuredAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the strip's width instead of scrolling them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Color.parseColor throws IllegalArgumentException if the resource string is not a
                // valid color.
                int selected = Color.parseColor(getString(R.string.indicator_color));
                int normal = Color.BLACK;

                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(categoryBeanList.get(index).getStatusName());
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(normal);
                simplePagerTitleView.setSelectedColor(selected);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each title's listener captures its own final index, so a click jumps to
                        // that title's page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(Color.parseColor(getString(R.string.indicator_color)));
                linePagerIndicator.setRoundRadius(3);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the strip and the pager in step: swipes move the indicator, and the title clicks
        // above move the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setHeader and initViews look up views in it. initData must
        // run before initViews because the adapter and the tab strip read categoryBeanList.
        setContentView(R.layout.activity_insured_list);

        setHeader();

        initData();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
