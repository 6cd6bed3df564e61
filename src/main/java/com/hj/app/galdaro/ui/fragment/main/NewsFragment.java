/*
 * Loads the article categories through ArticleCategoryPresenter; when setCategories answers, it
 * builds one ViewPager page per category with a MagicIndicator tab strip bound to it. Search mode
 * hides the category header and shows a search bar and a flow layout of earlier keywords. The
 * keyword history is one comma-joined string, kept in the "history_article" preference and
 * mirrored in the history field. saveHistory prepends new keywords, and initSearchHistory splits
 * the string into tags. Every search, typed or picked from history, opens SearchNewsActivity with
 * that keyword.
 */
package com.hj.app.galdaro.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.hj.app.galdaro.ui.activity.NewsActivity;
import com.hj.app.galdaro.ui.activity.SearchNewsActivity;
import com.hj.app.galdaro.ui.base.BaseFragment;
import com.hj.app.galdaro.view.DynamicTagFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import preference.PreferenceStore;
import service.ServiceLocator;

/**
 * 资讯 tab of MainActivity: the screen of NewsActivity as a fragment. One tab per article
 * category, and a keyword search that remembers earlier searches.
 */
public class NewsFragment extends BaseFragment implements View.OnClickListener, ArticleCategoryView {
    private LinearLayout ll_search_news, ll_search_show;
    private RelativeLayout rl_show_category;
    private ImageView iv_search, iv_back;
    private EditText edt_keywords;
    private TextView tv_search;
    private DynamicTagFlowLayout fl_last_search;
    private MagicIndicator magic_indicator;
    private ViewPager viewPager;
    private List<ArticleCategoryBean> articleCategoryBeanList;
    /**
     * This holds past keywords joined by commas, newest first. It is read once in initView and
     * afterwards updated in memory by saveHistory.
     */
    private String history;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText(R.string.news);
        rl_show_category = findViewById(R.id.rl_show_category);
        ll_search_news = findViewById(R.id.ll_search_news);
        ll_search_show = findViewById(R.id.ll_search_show);
        iv_search = findViewById(R.id.iv_search);
        iv_back = findViewById(R.id.iv_back);
        edt_keywords = findViewById(R.id.edt_keywords);
        tv_search = findViewById(R.id.tv_search);
        fl_last_search = findViewById(R.id.fl_last_search);
        magic_indicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager);
        history = getPreferenceStore().getPreferences().getString("history_article", "");
        ArticleCategoryPresenter articleCategoryPresenter = new ArticleCategoryPresenter(mActivity);
        presenter = articleCategoryPresenter;
        articleCategoryPresenter.attachView(this);
        // The answer arrives in setCategories, and until then the pager has no adapter.
        articleCategoryPresenter.getArticleCategory();
    }

    @Override
    protected void setListener() {
        iv_search.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen, and each show or hide, drops back to the category view and
        // closes search mode. Any text left in the field stays.
        setStateInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setStateInit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                setStateSearch();
                // The tags are rebuilt every time search mode opens, so keywords saved since the
                // last opening appear.
                initSearchHistory();
                break;
            case R.id.iv_back:
                setStateInit();
                break;
            case R.id.tv_search:
                String keywords = edt_keywords.getText().toString().trim();
                if (keywords.isEmpty()) {
                    showToast(getString(R.string.pls_input_keywords));
                    return;
                }
                // A blank entry only gets a toast. A real keyword clears the field, is saved, and
                // is then searched.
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

    private PreferenceStore getPreferenceStore() {
        return (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
    }

    private void initSearchHistory() {
        // With no history the flow layout is left as it is.
        if (history.isEmpty()) {
            return;
        }
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, history.split(","));
        fl_last_search.setFlowLayout(list, new DynamicTagFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(String keywords) {
                // A tapped tag is searched directly without being saved again, so the history
                // order does not change.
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
        getPreferenceStore().getPreferences().putString("history_article", history);
    }

    private void goSearch(String keywords) {
        Intent intent = new Intent(mActivity, SearchNewsActivity.class);
        intent.putExtra(NewsActivity.KEYWORDS, keywords);
        startActivity(intent);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message, int code) {

    }

    @Override
    public void setCategories(List<ArticleCategoryBean> categories) {
        articleCategoryBeanList = categories;
        // The offscreen limit equals the category count, so every category page is kept alive
        // while swiping.
        viewPager.setOffscreenPageLimit(articleCategoryBeanList.size());
        viewPager.setAdapter(new ArticleCategoryAdapter(getChildFragmentManager(), articleCategoryBeanList));

        magic_indicator.setBackgroundResource(R.color.white);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return articleCategoryBeanList.size();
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
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // The titles come from the list stored just above. index is final, so each tab's
                // click selects its own page.
                titleView.setText(articleCategoryBeanList.get(index).getName());
                titleView.setTextSize(16);
                titleView.setNormalColor(Color.BLACK);
                titleView.setSelectedColor(Color.parseColor(getString(R.string.indicator_color)));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // This links the pager's scrolling and page changes to the indicator, so swiping moves the
        // selected tab.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }
}
