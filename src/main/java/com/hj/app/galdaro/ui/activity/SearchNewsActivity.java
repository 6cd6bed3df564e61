/*
 * Shows a paged list of articles that match the keyword passed in the launching intent under
 * "keywords". onCreate sets the layout, runs the base setup and then asks for page 0. A
 * pull-to-refresh resets the page to 0 and a pull-to-load moves it forward. The field state
 * records which gesture started the request, so setArticles either replaces or appends the
 * results, and onError can roll the page counter back. Each gesture also schedules a ten-second
 * fallback that stops its spinner.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.ArticleListAdapter;
import com.hj.app.galdaro.biz.news.bean.ArticleBean;
import com.hj.app.galdaro.biz.news.presenter.ArticleListPresenter;
import com.hj.app.galdaro.biz.news.view.ArticleListView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.mrw.wzmrecyclerview.Divider.ItemDivider;
import com.mrw.wzmrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchNewsActivity extends BaseActivity implements ArticleListView {

    private PullToLoadRecyclerView rcv;
    private TextView tv_null;

    /**
     * Zero-based page index sent to the presenter. It goes up by one on load-more, resets to 0 on
     * refresh and steps back when a load-more fails.
     */
    private int currentPage = 0;
    /**
     * Copied from each setArticles call. While it is true, pulling to load only shows a toast and
     * sends no request.
     */
    private boolean isLoadAll = false;
    /**
     * Stays true until the first successful result, so only the first request passes true to the
     * presenter.
     */
    private boolean isShowProgressDialog = true;

    private ArticleListPresenter articleListPresenter;
    private ArticleListAdapter adapter;

    private String searchContent;

    /**
     * 1表示下拉刷新，2表示加载更多
     */
    private int state = 2;

    /**
     * Created with the activity on its thread and used only to post the delayed spinner stops.
     */
    private Handler handler = new Handler();

    @Override
    public void initViews() {
        tv_null = findViewById(R.id.tv_null);

        initRecyclerView();

        articleListPresenter = new ArticleListPresenter(this);
        // The presenter is also stored in the base class field presenter, as well as being
        // attached to this view.
        presenter = articleListPresenter;
        articleListPresenter.attachView(this);
    }

    @Override
    public void initData() {
        // This is null when the extra is missing. It is used both as the header title and as the
        // search keyword.
        searchContent = getIntent().getStringExtra("keywords");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_search_news);
        super.onCreate(savedInstanceState);

        // The first request runs with the default state 2, so its results are appended to the
        // empty adapter.
        getArticles();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(searchContent);
        iv_left.setVisibility(View.VISIBLE);
    }

    /**
     * 获取资讯列表
     */
    private void getArticles(){
        // Asks for 10 items per page, with null for the third argument and the keyword as the
        // fourth.
        articleListPresenter.getArticleCategory(currentPage, 10,null,searchContent, isShowProgressDialog);
    }

    private void initRecyclerView(){
        ArrayList<ArticleBean> articles = new ArrayList<>();
        adapter = new ArticleListAdapter(this,articles);

        rcv = findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(1));//设置LayoutManager
        rcv.setAdapter(adapter);
        rcv.addItemDecoration(new ItemDivider(this, R.color.main_bg, 5));

        //子View监听器
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The row is passed to the presenter first, then marked read. notifyDataSetChanged
                // redraws every row so the read mark appears.
                ArticleBean bean = adapter.getItem(position);
                articleListPresenter.seeDetail(bean);
                adapter.getItem(position).setRead(true);
                adapter.notifyDataSetChanged();
            }
        });

        //刷新
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                refreshData();
                // This fallback is not cancelled when results arrive earlier, so completeRefresh
                // may run again after setArticles has already stopped the refresh.
                handler.postDelayed(new Runnable() { //停止刷新
                    @Override
                    public void run() {
                        rcv.completeRefresh();
                    }
                }, 10*1000);
            }
        });

        //加载更多
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int wzmState) {
                // No load-more request is sent once the last result said everything is loaded; the
                // spinner is stopped at once.
                if(isLoadAll){
                    showToast(getString(R.string.already_load_all));
                    rcv.completeLoad();//停止加载更多
                }else{
                    loadMoreData();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rcv.completeLoad(); //停止加载更多
                        }
                    }, 10*1000);
                }
            }
        });
    }

    private void loadMoreData(){
        // Moves to the next page, for example from 2 to 3, and marks the request as a load-more.
        currentPage = ++currentPage;
        state = 2;
        getArticles();
    }

    private void refreshData(){
        // A refresh always asks for page 0 again.
        currentPage = 0;
        state = 1;
        getArticles();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int errorCode) {
        // Error code 0 means no data. On page 0 it shows the empty view. On a later page it counts
        // as the end of the list and steps the page back, so the next load-more asks for the same
        // page again.
        if(errorCode == 0){
            if(currentPage == 0){
                tv_null.setVisibility(View.VISIBLE);
                rcv.completeRefresh();
            }else{
                showToast(getString(R.string.already_load_all));
                rcv.completeLoad();
                currentPage--;
            }
        }else{
            // For other error codes, only a failed load-more rolls the page back, and never below
            // 0. For example, a failed request for page 3 sets the page back to 2; a failed
            // refresh leaves it at 0.
            showToast(msg);
            if(state == 2 && currentPage > 0){
                currentPage--;
            }
        }
    }

    @Override
    public void setArticles(List<ArticleBean> articles, boolean isLoadAll) {
        // Any result hides the empty view and turns off the progress dialog for all later
        // requests.
        tv_null.setVisibility(View.GONE);
        isShowProgressDialog = false;
        this.isLoadAll = isLoadAll;

        // Both branches reverse the received list in place before adding it. A refresh clears the
        // adapter and scrolls to the top. A load-more inserts at the old end: with 10 rows shown,
        // the new items start at position 10 and the list scrolls there.
        switch (state){
            case 1://下拉刷新时
                adapter.clear();
                Collections.reverse(articles);//将数组逆转
                adapter.addData(articles);
                rcv.scrollToPosition(0);//将recyclerview置顶
                rcv.completeRefresh();//停止下拉刷新
                break;
            case 2://加载更多时
                Collections.reverse(articles);//将数组逆转
                int position = adapter.getData().size();
                adapter.addData(position,articles);
                rcv.scrollToPosition(position);//滚动到新加载的位置
                rcv.completeLoad(); //停止加载更多
                break;
        }

    }
}
