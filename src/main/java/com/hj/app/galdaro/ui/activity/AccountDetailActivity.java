/*
 * Paged list of account detail records pulled from AccountDetailPresenter ten at a time. state
 * says how the next page is applied: 1 is a pull-to-refresh that replaces the list, 2 is a
 * load-more that appends. currentPage advances before each load-more and steps back when that load
 * fails, so the next attempt asks for the same page. setDetail and onError are the presenter's two
 * outcomes; each completes the pull widget's refresh or load. A ten-second delayed call also
 * completes it, even if neither arrives.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.AccountDetailAdapter;
import com.hj.app.galdaro.biz.mine.bean.AccountDetailBean;
import com.hj.app.galdaro.biz.mine.presenter.AccountDetailPresenter;
import com.hj.app.galdaro.biz.mine.view.IUserAccountDetailView;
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

import app.common.EventType;

import service.ServiceLocator;

import preference.PreferenceStore;

public class AccountDetailActivity extends BaseActivity  implements IUserAccountDetailView {

    private PullToLoadRecyclerView rcv;
    private AccountDetailAdapter adapter;
    private AccountDetailPresenter accountDetailPresenter;

    private TextView tv_null;

    private String userId;
    private String token;

    /**
     * Zero-based page index sent to getBalance with a page size of 10.
     */
    private int currentPage = 0;
    /**
     * Starts at 2, so the first request from onCreate goes through the append branch with an empty
     * list, which places it at position 0.
     */
    private int state = 2;
    /**
     * Set from each result; while true, pulling to load shows a toast and sends no request.
     */
    private boolean isLoadAll = false;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_detail);
        super.onCreate(savedInstanceState);
        accountDetailPresenter = new AccountDetailPresenter(this);
        presenter = accountDetailPresenter;
        accountDetailPresenter.attachView(this);
        // The first page is requested as soon as the presenter is attached.
        getDetail();
    }

    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        userId = preferenceStore.getPreferences().getString("id","");
        token = preferenceStore.getPreferences().getString("token","");
    }

    @Override
    public void initViews() {
        tv_null = (TextView) findViewById(R.id.tv_null);
        initRecyclerView();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.account_detail);
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int position) {
        // A position of 0 is handled as an empty result. On page 0 it shows the empty view; on a
        // later page it means everything is loaded, so the page index rolls back, for example from
        // 3 to 2.
        if (position == 0){
            if (currentPage == 0){
                tv_null.setVisibility(View.VISIBLE);
                rcv.completeRefresh();
            } else {
                showToast(getString(R.string.already_load_all));
                rcv.completeLoad();
                currentPage--;
            }
        }else {
            showToast(msg);
            // A failed load-more rolls the page back so the next pull retries it, while a failed
            // refresh on page 0 only shows the message.
            if (state == 2 && currentPage > 0) {
                rcv.completeLoad();
                currentPage--;
            }
        }
    }

    @Override
    public void setDetail(List<AccountDetailBean> data,boolean isLoadAll) {
        tv_null.setVisibility(View.GONE);
        this.isLoadAll = isLoadAll;
        switch (state){
            case 1:
                adapter.clear();
                // Each page is reversed, as the adapter inserts every item at the same position.
                // This changes the presenter's list in place.
                Collections.reverse(data);
                adapter.addData(data);
                rcv.scrollToPosition(0);
                rcv.completeRefresh();
                break;
            case 2:
                Collections.reverse(data);
                // The old item count is both the insert position and the scroll target, so the
                // view jumps to the first new row. For example, with 10 rows already shown, page
                // two goes in at 10.
                int cu = adapter.getDatas().size();
                adapter.addData(cu,data);
                rcv.scrollToPosition(cu);
                rcv.completeLoad();
                break;
        }
    }

    @Override
    public void onEventMainThread(EventType eventType) {
        super.onEventMainThread(eventType);
        switch (eventType) {
            case CHANGE_USER_LOGIN_STATE:
                break;
        }
    }

    private void initRecyclerView() {

        List<AccountDetailBean> datas = new ArrayList<>();
        adapter = new AccountDetailAdapter(this, datas);
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(1));
        rcv.setAdapter(adapter);
        rcv.addItemDecoration(new ItemDivider(this, R.color.bg_color, 2));
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

            }
        });
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                refreshData();

                // Fallback that ends the refresh spinner after ten seconds even if the presenter
                // never calls back.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rcv.completeRefresh();
                    }
                }, 10000);
            }
        });
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int position) {
                // Once the last page is known, the load ends at once without asking the presenter.
                if (isLoadAll) {
                    showToast(getString(R.string.already_load_all));
                    rcv.completeLoad();
                } else {
                    loadMoreData();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rcv.completeLoad();
                        }
                    }, 10000);
                }
            }
        });
    }

    private void refreshData() {
        currentPage = 0;
        state = 1;
        getDetail();
    }

    private void loadMoreData() {
        // The page is advanced before the request, and onError undoes this when the load fails.
        currentPage++;
        state = 2;
        getDetail();
    }

    private void getDetail() {
        accountDetailPresenter.getBalance(userId,token,currentPage,10);
    }
}
