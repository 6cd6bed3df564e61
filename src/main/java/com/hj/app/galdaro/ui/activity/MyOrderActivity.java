/*
 * Lists the user's store orders in a pull-to-refresh, pull-to-load list fed by
 * StoreOrderPresenter, ten orders per page. The user id and token read in initData are sent with
 * every request. The fields currentPage and state tell setOrder whether a reply replaces the list
 * or is appended. The first request from onCreate, refresh and load-more all go through getOrder,
 * and the answer arrives in setOrder on success or in onError otherwise.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.common.EventType;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.OrderAdapter;
import com.hj.app.galdaro.biz.mine.bean.StoreOrderBean;
import com.hj.app.galdaro.biz.mine.presenter.StoreOrderPresenter;
import com.hj.app.galdaro.biz.mine.view.IUserOrderView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.mrw.wzmrecyclerview.Divider.ItemDivider;
import com.mrw.wzmrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import preference.PreferenceStore;
import service.ServiceLocator;

/**
 * 我的订单界面
 */
public class MyOrderActivity extends BaseActivity implements IUserOrderView {
    private PullToLoadRecyclerView rcv;
    private OrderAdapter adapter;
    private StoreOrderPresenter storeOrderPresenter;
    private String userId;
    private String token;
    private boolean isLoadAll = false;
    private int currentPage = 0;
    private Handler handler = new Handler();
    /**
     * 1 means the next reply replaces the list and 2 means it is appended. The initial 2 lets the
     * reply to onCreate's request be appended to the empty list.
     */
    private int state = 2;
    private TextView tv_null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
        super.onCreate(savedInstanceState);
        storeOrderPresenter = new StoreOrderPresenter(this);
        presenter = storeOrderPresenter;
        storeOrderPresenter.attachView(this);
        // First request, for page 0, sent after the view is attached so the presenter can report
        // back.
        getOrder();
    }

    @Override
    public void initData() {
        // Both values default to an empty string when nothing is stored and are sent unchanged.
        PreferenceStore store = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        userId = store.getPreferences().getString("id", "");
        token = store.getPreferences().getString("token", "");
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.my_order);
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        tv_null = (TextView) findViewById(R.id.tv_null);
        initRecyclerView();
    }

    @Override
    public void initListeners() {

    }


    private void getOrder() {
        // The page index starts at 0 and the page size is fixed at 10.
        storeOrderPresenter.getOrder(userId, token, currentPage, 10);
    }

    private void initRecyclerView() {
        List<StoreOrderBean> storeOrderBeanList = new ArrayList<StoreOrderBean>();
        adapter = new OrderAdapter(this, storeOrderBeanList);
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(1));
        rcv.setAdapter(adapter);
        //设置分隔线
        rcv.addItemDecoration(new ItemDivider(this, R.color.bg_color, 10));
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
            
            }
        });

        rcv.setOnRefreshListener(new com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                refreshData();
                // Stops the spinner after 10 seconds if no reply has already done so, for example
                // after an error with a non-zero code, where onError only shows a toast.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rcv.completeRefresh();
                    }
                }, 10000);

            }
        });

        rcv.setOnLoadListener(new com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener() {
            @Override
            public void onStartLoading(int id) {
                // Once the last reply reported everything loaded, pulling up only tells the user
                // so, and no request is made.
                if (isLoadAll){
                    showToast(getString(R.string.already_load_all));
                    rcv.completeLoad();
                }else {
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

    private void loadMoreData() {
        // Advances before the request; onError undoes this if the page turns out to be empty or
        // fails.
        currentPage++;
        state = 2;//表示加载更多数据
        getOrder();
    }

    private void refreshData() {
        currentPage = 0;
        state = 1;//表示刷新数据
        getOrder();
    }

    @Override
    public void setOrder(List<StoreOrderBean> storeOrderBeanList, boolean isLoadAll) {
        tv_null.setVisibility(View.GONE);
        this.isLoadAll = isLoadAll;
        switch (state) {
            case 1://刷新数据
                adapter.clear();
                // Reverses the received list in place, so orders show in the opposite order to the
                // reply.
                Collections.reverse(storeOrderBeanList);//列表反转并添加到adapter
                adapter.addData(storeOrderBeanList);
                rcv.scrollToPosition(0);
                rcv.completeRefresh();
                break;
            case 2://加载更多数据
                Collections.reverse(storeOrderBeanList);//列表反转并添加到adapter
                // Appends after the current rows and scrolls to the first new one. For example, 20
                // rows shown and 10 received puts the new orders at 20 to 29 and scrolls to 20.
                int count = adapter.getDatas().size();
                adapter.addData(count, storeOrderBeanList);
                rcv.scrollToPosition(count);
                rcv.completeLoad();

                break;
        }
    }


    @Override
    public void onError(String message, int code) {
        // Code 0 means no orders for the requested page. On the first page the empty text appears
        // and rows already in the adapter stay. On a later page it is treated as the end of the
        // list, and the page index is stepped back so a later pull retries the same page.
        if (code == 0) {
            if (currentPage == 0) {
                tv_null.setVisibility(View.VISIBLE);
                rcv.completeRefresh();//刷新
            } else {
                showToast(getString(R.string.already_load_all));
                rcv.completeLoad();
                currentPage--;
            }
        } else {
            showToast(message);
            // A refresh already sits at page 0, so only a failed load-more is undone; the server
            // message is shown either way.
            if (state == 2 && currentPage > 0) {
                currentPage--;
            }
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onEventMainThread(EventType eventType) {
        super.onEventMainThread(eventType);
        switch (eventType) {
            case CHANGE_USER_LOGIN_STATE:
                break;
        }
    }
}
