/*
 * Shows the user's collected messages in a paged pull-to-refresh list, ten per request, all
 * fetched through MessageListPresenter. Replies come back to setMessages or onError. The shared
 * fields currentPage and state record which page was asked for and whether the reply replaces the
 * list or is appended to it. The first load from onCreate, pull-down, pull-up and a
 * COLLECTION_CHANGE event all go through getMessages.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.common.EventType;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.MessageAdapter;
import com.hj.app.galdaro.biz.message.bean.MessageBean;
import com.hj.app.galdaro.biz.message.presenter.MessageListPresenter;
import com.hj.app.galdaro.biz.message.view.MessageListView;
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
 * 我的收藏界面
 */
public class MyCollectionActivity extends BaseActivity implements MessageListView {
    private TextView tv_null;
    private PullToLoadRecyclerView rcv;
    private MessageAdapter adapter;
    /**
     * Set from each reply; while true, pulling up only shows a toast and ends the load without
     * sending a request.
     */
    private boolean isLoadAll = false;
    private int currentPage = 0;
    private MessageListPresenter messageListPresenter;
    private Handler handler = new Handler();
    /**
     * 1 means the next reply replaces the list and 2 means it is appended. Starting at 2 makes the
     * reply to onCreate's request append to the empty adapter at position 0.
     */
    private int state = 2;
    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collection);
        super.onCreate(savedInstanceState);
        messageListPresenter = new MessageListPresenter(this);
        presenter = messageListPresenter;
        messageListPresenter.attachView(this);
        // Asks for page 0 only after the view is attached, so the presenter has somewhere to
        // deliver the reply.
        getMessages();
    }

    @Override
    public void initData() {
        token = ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE")).getPreferences().getString("token", "");
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.my_collection);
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
    private void getMessages() {
        // Page size is fixed at 10, and currentPage is a zero-based page index.
        messageListPresenter.getMessages(null, null, true,
                null, currentPage, 10, token, true);
    }

    private void initRecyclerView() {
        List<MessageBean> messageBeans = new ArrayList<MessageBean>();
        adapter = new MessageAdapter(this, messageBeans, true, true);
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(1));
        rcv.setAdapter(adapter);
        //设置分隔线
        rcv.addItemDecoration(new ItemDivider(this, R.color.main_bg, 5));
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                int id = adapter.getItem(position).getNoticeId();
                messageListPresenter.seeDetail(id);
            }
        });

        rcv.setOnRefreshListener(new com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                refreshData();
                // Stops the spinner after 10 seconds if no reply has stopped it already, as after
                // an error with a non-zero code, where onError only shows a toast.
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
        // Moves to the next page before asking; onError steps back if that page cannot be loaded.
        currentPage++;
        state = 2;//表示加载更多数据
        getMessages();
    }

    private void refreshData() {
        currentPage = 0;
        state = 1;//表示刷新数据
        getMessages();
    }



    @Override
    public void setMessages(List<MessageBean> messages, boolean isLoadAll) {
        tv_null.setVisibility(View.GONE);
        this.isLoadAll = isLoadAll;
        switch (state) {
            case 1://刷新数据
                adapter.clear();
                // Reverses the received list in place before adding it, so rows appear in the
                // opposite order to the reply.
                Collections.reverse(messages);//列表反转并添加到adapter
                adapter.addData(messages);
                rcv.scrollToPosition(0);
                rcv.completeRefresh();
                break;
            case 2://加载更多数据
                Collections.reverse(messages);//列表反转并添加到adapter
                // Example: with 10 rows shown and 10 received, count is 10, the new rows take
                // positions 10 to 19, and the list scrolls to row 10, the first new one.
                int count = adapter.getDatas().size();
                adapter.addData(count, messages);
                rcv.scrollToPosition(count);
                rcv.completeLoad();

                break;
        }
    }


    @Override
    public void onError(String message, int code) {
        // Code 0 is treated as no data for the requested page. On page 0 the list is emptied and
        // the empty text shown; on a later page it means the end was reached.
        if (code == 0) {
            if (currentPage == 0) {
                tv_null.setVisibility(View.VISIBLE);
                rcv.completeRefresh();//刷新
                if (adapter != null)
                    adapter.clear();
            } else {
                showToast(getString(R.string.already_load_all));
                rcv.completeLoad();
                // Example: page 2 was shown and loadMoreData moved to 3. The reply had no data, so
                // the index returns to 2 and the next pull asks for page 3 again.
                currentPage--;
            }
        } else {
            showToast(message);
            // A refresh already sits at page 0, so only a failed load-more is stepped back.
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

            case COLLECTION_CHANGE:
                // Any change to the collection reloads from page 0, so added or removed items show
                // up.
                refreshData();
                break;
        }
    }
}
