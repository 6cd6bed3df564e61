/*
 * Shows the user's feedback history as a paged list with pull-to-refresh and pull-to-load.
 * Requests go through FeedbackInfoPresenter in pages of 10. currentPage and state record which
 * page was asked for and whether the answer replaces the list (1, refresh) or is appended to it
 * (2, load more). setFeedbackInfo or onError read these back when the presenter answers. Opening
 * the screen also posts CLEAR_FEEDBACK and calls MsgCountUtil.clearMsgFeedback.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.FeedbackInfoAdapter;
import com.hj.app.galdaro.biz.mine.bean.FeedbackMsgBean;
import com.hj.app.galdaro.biz.mine.presenter.FeedbackInfoPresenter;
import com.hj.app.galdaro.biz.mine.view.IUserFeedbackInfoView;
import com.hj.app.galdaro.jpush.MsgCountUtil;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener;
import com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener;

import app.common.EventType;

import service.ServiceLocator;

import preference.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDynamicActivity extends BaseActivity implements IUserFeedbackInfoView {

    private PullToLoadRecyclerView rcv;
    private FeedbackInfoAdapter adapter;
    private TextView tv_null;

    private String token;
    private int currentPage = 0;
    private int state = 2;   // 默认为加载更多
    private FeedbackInfoPresenter feedbackInfoPresenter;
    private boolean isShowProgressDialog;
    private boolean isLoadAll;
    private Handler handler;

    /**
     * The progress dialog is requested only until the first page arrives; setFeedbackInfo turns it
     * off for every later refresh and load.
     */
    public FeedbackDynamicActivity() {
        this.isShowProgressDialog = true;
        this.handler = new Handler();
    }

    /**
     * Sends whatever currentPage holds, so callers must update currentPage and state before
     * calling.
     */
    private void getFeedbackInfo() {
        feedbackInfoPresenter.getFeedbackInfo(currentPage, 10, token, isShowProgressDialog);
    }

    private void initRecyclerView() {
        List<FeedbackMsgBean> feedbackMsgBeanList = new ArrayList<>();
        adapter = new FeedbackInfoAdapter(this, feedbackMsgBeanList);
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(1));
        rcv.setAdapter(adapter);
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // The delayed completeRefresh is a fallback that stops the spinner after 10
                // seconds, even when no answer arrives or an error path leaves it running.
                refreshData();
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
            public void onStartLoading(int totalItemsCount) {
                // isLoadAll comes from the latest response, so once the server reports the end,
                // pulls only show a notice until a later response clears the flag.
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
        // A refresh restarts from page 0 and switches state so the response replaces the list
        // instead of being appended.
        currentPage = 0;
        state = 1;
        getFeedbackInfo();
    }

    private void loadMoreData() {
        // The page is advanced before the request, and onError steps it back when that page is
        // empty or fails. For example, a failed page 2 returns currentPage to 1, so the next pull
        // asks for page 2 again.
        currentPage++;
        state = 2;
        getFeedbackInfo();
    }

    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        token = preferenceStore.getPreferences().getString("token", "");
    }

    @Override
    public void initViews() {
        tv_null = (TextView) findViewById(R.id.tv_null);
        initRecyclerView();
    }

    @Override
    public void initListeners() {
        ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_dynamic);
        super.onCreate(savedInstanceState);
        feedbackInfoPresenter = new FeedbackInfoPresenter(this);
        presenter = feedbackInfoPresenter;
        feedbackInfoPresenter.attachView(this);
        // The first request runs with the default state 2, so the initial page is appended to the
        // empty adapter at position 0 instead of going through the refresh branch.
        getFeedbackInfo();

        // 主动清除意见反馈消息
        EventBus.getDefault().post(EventType.CLEAR_FEEDBACK);
        MsgCountUtil msgCountUtil = new MsgCountUtil(this);
        msgCountUtil.clearMsgFeedback();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int errorCode) {
        // Error code 0 is treated as no data. On page 0 the empty view is shown; on a later page
        // the end has been reached and the page counter is rolled back.
        if (errorCode == 0) {
            if (currentPage == 0) {
                tv_null.setVisibility(View.VISIBLE);
                rcv.completeRefresh();
            } else {
                showToast(getString(R.string.already_load_all));
                rcv.completeLoad();
                currentPage--;
            }
        } else {
            showToast(msg);
            // Other errors roll back only a failed load-more past page 0. The spinner is left for
            // the 10-second fallback to stop.
            if (state == 2 && currentPage > 0) {
                currentPage--;
            }
        }
    }

    @Override
    public void setFeedbackInfo(List<FeedbackMsgBean> feedbackMsgBeanList, boolean isLoadAll) {
        // Every response hides the empty view and records whether all entries are loaded.
        tv_null.setVisibility(View.GONE);
        this.isLoadAll = isLoadAll;
        this.isShowProgressDialog = false;
        switch (state) {
            case 2:   // 加载更多
                // Each page is reversed because the adapter inserts every item at the same
                // position, so items within a page appear in the server's order.
                Collections.reverse(feedbackMsgBeanList);
                int position = adapter.getDatas().size();
                adapter.addData(position, feedbackMsgBeanList);
                rcv.scrollToPosition(position);
                rcv.completeLoad();
                break;
            // A refresh clears the adapter first, so afterwards the list holds only the returned
            // page, scrolled to the top.
            case 1:   // 刷新
                adapter.clear();
                Collections.reverse(feedbackMsgBeanList);
                adapter.addData(feedbackMsgBeanList);
                rcv.scrollToPosition(0);
                rcv.completeRefresh();
                break;
        }
    }

    @Override
    public void onEventMainThread(EventType eventType) {
        super.onEventMainThread(eventType);
        switch (eventType) {
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.feedback_history);
        iv_left.setVisibility(View.VISIBLE);
    }
}
