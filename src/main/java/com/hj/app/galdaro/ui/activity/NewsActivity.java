/*
 * Shows news as swipeable category pages under a tab indicator. A search mode swaps the category
 * area for a keyword box and the last searched words. Categories are requested from
 * ArticleCategoryPresenter at the end of onCreate and delivered to setCategories, which builds the
 * pager and its linked tab bar. A search saves the keyword into a comma-separated history, kept in
 * the field history and in preferences, then opens SearchNewsActivity with the keyword under
 * KEYWORDS. onResume always switches back to the category view.
 */
package com.hj.app.galdaro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.ArticleCategoryAdapter;
import com.hj.app.galdaro.biz.news.bean.ArticleCategoryBean;
import com.hj.app.galdaro.biz.news.presenter.ArticleCategoryPresenter;
import com.hj.app.galdaro.biz.news.view.ArticleCategoryView;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.view.DynamicTagFlowLayout;

import service.ServiceLocator;

import preference.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class NewsActivity extends BaseFragmentActivity implements View.OnClickListener, ArticleCategoryView  {
    private ImageView iv_top_bar_left_back;
    private TextView tv_top_bar_title;
    //搜索显示
    private LinearLayout ll_search_news, ll_search_show;
    private ImageView iv_back;
    private EditText edt_keywords;
    private TextView tv_search;
    private DynamicTagFlowLayout fl_last_search;

    private ArticleCategoryAdapter adapter;
    private CommonNavigator commonNavigator;
    /**
     * Intent extra key under which goSearch passes the keyword.
     */
    public static final String KEYWORDS = "keywords";
    private ViewPager viewPager;
    private MagicIndicator magic_indicator;
    private ArticleCategoryPresenter articleCategoryPresenter;
    private List<ArticleCategoryBean> articleCategoryBeanList;
    private ImageView iv_search;
    private RelativeLayout rl_show_category;
    /**
     * Comma-separated past keywords, newest first, loaded once in initData and updated by
     * saveHistory; an empty string when there are none.
     */
    private String history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // From API 21, lets the layout draw behind a transparent status bar while keeping a stable
        // layout size.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Order matters: setListener uses views found by initView, and initData loads the history
        // before any click can need it.
        setHeader();
        initData();
        initView();
        setListener();
        articleCategoryPresenter = new ArticleCategoryPresenter(this);
        articleCategoryPresenter.attachView(this);
        // Requested last, once the pager and indicator views exist, because setCategories writes
        // straight into them.
        articleCategoryPresenter.getArticleCategory();
    }


    @Override
    protected void onResume() {
        // Any resume, including a return from the search screen, drops back to the category view
        // with the search panels hidden.
        setStateInit();
        super.onResume();
    }

    private void initData() {
        getHistory();
    }

    private void initView() {
        rl_show_category = (RelativeLayout) findViewById(R.id.rl_show_category);
        ll_search_news = (LinearLayout) findViewById(R.id.ll_search_news);
        ll_search_show = (LinearLayout) findViewById(R.id.ll_search_show);
        iv_top_bar_left_back = (ImageView) findViewById(R.id.iv_top_bar_left_back);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        tv_top_bar_title = (TextView) findViewById(R.id.tv_top_bar_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        edt_keywords = (EditText) findViewById(R.id.edt_keywords);
        tv_search = (TextView) findViewById(R.id.tv_search);
        fl_last_search = (DynamicTagFlowLayout) findViewById(R.id.fl_last_search);
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

    }

    private void setHeader() {
        // Found here as well as in initView, because setHeader runs before initView in onCreate.
        tv_top_bar_title = (TextView) findViewById(R.id.tv_top_bar_title);
        tv_top_bar_title.setText(R.string.news);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_left_back:
                finish();
                break;
            case R.id.iv_search:
                // Shows the search panels, then rebuilds the history tags from the in-memory
                // history.
                setStateSearch();
                initSearchHistory();
                break;
            case R.id.iv_back:
                setStateInit();
                break;
            case R.id.tv_search:
                // Trimmed so that a query of only spaces counts as empty; the box is cleared only
                // after a non-empty keyword is accepted.
                String keywords = edt_keywords.getText().toString().trim();
                if (keywords.isEmpty()) {
                    showToast(getString(R.string.pls_input_keywords));
                    return;
                }
                edt_keywords.setText("");
                saveHistory(keywords);
                goSearch(keywords);

                break;

        }
    }

    private void setStateSearch() {
        rl_show_category.setVisibility(View.GONE);
        ll_search_news.setVisibility(View.VISIBLE);
        ll_search_show.setVisibility(View.VISIBLE);
    }

    private void setStateInit() {
        rl_show_category.setVisibility(View.VISIBLE);
        ll_search_news.setVisibility(View.GONE);
        ll_search_show.setVisibility(View.GONE);
    }

    protected void setListener() {
        iv_search.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_top_bar_left_back.setOnClickListener(this);
    }

    private void getHistory() {
        PreferenceStore store = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        history = store.getPreferences().getString("history_article", "");
    }


    private void initSearchHistory() {
        // With no saved keywords, the tag layout is left as it was.
        if (history.isEmpty()) {
            return;
        }
        // Example: the history "news,sport" gives the tags news and sport, newest first, since
        // saveHistory prepends new entries.
        String[] historys = history.split(",");
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, historys);

        fl_last_search.setFlowLayout(list, new DynamicTagFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(String keywords) {
                // A tag search goes straight to the results without saving, since its keyword is
                // already in the history.
                goSearch(keywords);
            }
        });
    }

    private void saveHistory(String keyword) {
        if (history.isEmpty()) {
            history = keyword;
        } else if (!("," + history + ",").contains("," + keyword + ",")) {
            history = keyword + "," + history;
        }

        PreferenceStore store = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        // Written back on every search, even when the history did not change.
        store.getPreferences().putString("history_article", history);

    }

    private void goSearch(String keywords) {
        Intent intent = new Intent(this, SearchNewsActivity.class);
        intent.putExtra(KEYWORDS, keywords);
        startActivity(intent);
    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void setCategories(List<ArticleCategoryBean> categories) {

        articleCategoryBeanList = categories;
        // The same list backs both the pager adapter and the tab titles, so their counts match.
        adapter = new ArticleCategoryAdapter(getSupportFragmentManager(), articleCategoryBeanList);
        // Keeps every category page alive once it is created, so swiping back does not rebuild it.
        viewPager.setOffscreenPageLimit(articleCategoryBeanList.size());
        viewPager.setAdapter(adapter);

        magic_indicator.setBackgroundResource(R.color.white);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the field, so the tabs follow whatever list the latest setCategories call
                // stored.
                return articleCategoryBeanList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The indicator and the selected title share one colour string resource, parsed at
                // run time; Color.parseColor throws if that string is not a valid colour.
                indicator.setColors(Color.parseColor(getString(R.string.indicator_color)));
                indicator.setRoundRadius(3);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(articleCategoryBeanList.get(index).getName());
                titleView.setTextSize(16);
                titleView.setNormalColor(Color.BLACK);
                titleView.setSelectedColor(Color.parseColor(getString(R.string.indicator_color)));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title switches the pager to that page; the final index is
                        // captured for the listener.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });

        magic_indicator.setNavigator(commonNavigator);
        // Links the indicator to the pager, so swipes move the indicator and the highlighted
        // title.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    @Override
    public void onError(String message, int code) {

    }
}
