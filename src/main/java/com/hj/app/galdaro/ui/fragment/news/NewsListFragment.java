/*
 * Shows one category's articles in a list that supports pull-to-refresh and pull-to-load, paging
 * through them with the article list presenter at 10 per page. currentPage and state record what
 * the pending request is for. refreshData resets to page 0 with state 1, while loadMoreData
 * advances the page with state 2. setArticles and onError read both fields to decide whether to
 * replace or append, and whether to undo the page step. The first request runs from onCreateView
 * through lazyLoad once the presenter is attached, and only while the inherited isVisible flag is
 * set.
 */
package com.hj.app.galdaro.ui.fragment.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.ArticleListAdapter;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.news.bean.ArticleBean;
import com.hj.app.galdaro.biz.news.bean.ArticleCategoryBean;
import com.hj.app.galdaro.biz.news.presenter.ArticleListPresenter;
import com.hj.app.galdaro.biz.news.view.ArticleListView;
import com.hj.app.galdaro.ui.base.LazyFragment;
import com.hj.app.galdaro.util.ToastUtil;
import com.mrw.wzmrecyclerview.Divider.ItemDivider;
import com.mrw.wzmrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 资讯文章列表fragment
 */

public class NewsListFragment extends LazyFragment implements ArticleListView{


    /**
     * Argument key under which the caller must put an ArticleCategoryBean; initData reads it
     * without a null check.
     */
    public static final String CATEGORY = "category";
    private PullToLoadRecyclerView rcv;
    private ArticleListAdapter adapter;
    /**
     * Zero-based page of the latest request; onError steps it back so that a failed page is asked
     * for again.
     */
    private int currentPage = 0;
    private ArticleListPresenter articleListPresenter;
    private View mRootView;
    private Activity mActivity;
    /**
     * True from view creation until the first page is delivered, so lazyLoad fetches only once.
     */
    private boolean isPrepare;
    private TextView tv_null;
    /**
     * Taken from each setArticles call; when true, a pull to load ends without a request.
     */
    private boolean isLoadAll = false;
    private int state = 2;// 1 刷新数据 2 加载更多
    /**
     * A progress dialog is requested only until the first page arrives.
     */
    private boolean isShowProgressDialog = true;
    private Handler handler = new Handler();
    private ArticleCategoryBean categoryBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached Activity used for the adapter, the presenter, resources and toasts.
        this.mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_news_list,container,false);
        initData();
        initView();
        // The presenter is created after initView, so the list listeners use it only when events
        // fire. isPrepare is set only after the presenter is attached, because lazyLoad may use it
        // at once.
        articleListPresenter = new ArticleListPresenter(mActivity);
        articleListPresenter.attachView(this);
        isPrepare = true;
        lazyLoad();
        return mRootView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // If getArguments() returns null, this line throws.
        categoryBean = (ArticleCategoryBean) bundle.getSerializable(CATEGORY);
    }

    private void initView() {
        tv_null = (TextView) mRootView.findViewById(R.id.tv_null);
        initRecyclerView();
    }

    private void initRecyclerView() {
        List<ArticleBean> articles = new ArrayList<>();
        adapter = new ArticleListAdapter(mActivity, articles);
        rcv = (PullToLoadRecyclerView) mRootView.findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(LinearLayoutManager.VERTICAL));
        rcv.setAdapter(adapter);
        rcv.addItemDecoration(new ItemDivider(mActivity, R.color.gray, 1));
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Hands the article to the presenter, then marks it read and redraws the whole
                // list so the read state shows.
                ArticleBean article = adapter.getItem(position);
                articleListPresenter.seeDetail(article);
                adapter.getItem(position).setRead(true);
                adapter.notifyDataSetChanged();
            }
        });
        rcv.setOnRefreshListener(new com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                refreshData();
                // Ends the refresh after ten seconds if neither setArticles nor a code-0 error has
                // done so.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rcv.completeRefresh();
                    }
                },10*1000);
            }
        });
        rcv.setOnLoadListener(new com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener() {
            @Override
            public void onStartLoading(int page) {
                // When the last page reported that everything was loaded, the pull ends at once
                // with a toast and sends no request.
                if(isLoadAll){
                    showToast(getString(R.string.already_load_all));
                    rcv.completeLoad();
                }else {
                    loadMoreData();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rcv.completeLoad();
                        }
                    },10*1000);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Both the setup flag and the inherited visibility flag must be true; once setArticles
        // clears isPrepare, later calls do nothing.
        if(!isPrepare||!isVisible){
            return;
        }
        getArticles();
    }

    private void getArticles(){
        // Sends the current page, size 10, the category id, null and the dialog flag.
        articleListPresenter.getArticleCategory(currentPage,10,categoryBean.getId(),null,isShowProgressDialog);
    }

    private void loadMoreData(){
        // Advances before the request; onError steps it back if that page fails.
        currentPage++;
        state = 2;
        getArticles();
    }

    private void refreshData(){
        // A refresh always restarts from page 0 and later replaces the list.
        currentPage = 0;
        state = 1;
        getArticles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(articleListPresenter!=null){
            // Detached only if onCreateView got far enough to create the presenter.
            articleListPresenter.detachView(this);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int code) {
        // Code 0 is handled without showing msg. On page 0 it shows the empty text if nothing is
        // listed and ends the refresh. On a later page it reports that everything is loaded and
        // steps the page back, for example from 3 to 2.
        if(code ==0){
            if(currentPage == 0){
                if(adapter ==null || adapter.getData().size()==0){
                    tv_null.setVisibility(View.VISIBLE);
                }
                rcv.completeRefresh();
            }else {
                showToast(getString(R.string.already_load_all));
                rcv.completeLoad();
                currentPage --;
            }
        }else {
            // Other codes show msg. Only a failed load-more above page 0 is rolled back, since a
            // refresh is already at page 0; the indicator is left to the ten-second fallback.
            showToast(msg);
            if(state == 2 && currentPage > 0){
                currentPage --;
            }
        }
    }

    @Override
    public void setArticles(List<ArticleBean> articles, boolean isLoadAll) {
        tv_null.setVisibility(View.GONE);
        // Clearing these flags means only the first delivered page comes through lazyLoad and
        // shows a progress dialog.
        isPrepare = false;
        isShowProgressDialog = false;
        this.isLoadAll = isLoadAll;
        int itemCount;
        switch (state){
            case 1:
                // A refresh replaces the list and scrolls back to the top.
                adapter.clear();
                Collections.reverse(articles);
                adapter.addData(articles);
                rcv.scrollToPosition(0);
                rcv.completeRefresh();
                break;
            case 2:
                // Both paths reverse the page in place, as the adapter inserts every item at the
                // old end, then scrolls to where the new items start. For example, with 10 items
                // listed, the new page begins at index 10.
                Collections.reverse(articles);
                itemCount = adapter.getData().size();
                adapter.addData(itemCount, articles);
                rcv.scrollToPosition(itemCount);
                rcv.completeLoad();
                break;
            default:
                break;
        }
    }

    private void showToast(String msg){
        // Toasts use the cached activity rather than calling getActivity() again.
        ToastUtil.showToast(mActivity,msg);
    }
}
