/*
 * Shows a paged list of messages, matched either by a search keyword or by a message type, with
 * pull-to-refresh and pull-to-load. Refresh sets page 0 and state 1, load-more increments the page
 * and sets state 2; setMessages then uses state to replace or append the results. onError treats
 * code 0 as "no more data" and steps the page counter back after a failed load-more. A NoticeEvent
 * marks the matching message as read in place.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.MessageAdapter;
import com.hj.app.galdaro.biz.message.bean.MessageBean;
import com.hj.app.galdaro.biz.message.bean.NoticeEvent;
import com.hj.app.galdaro.biz.message.presenter.MessageListPresenter;
import com.hj.app.galdaro.biz.message.view.MessageListView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;

import app.common.EventType;

import service.ServiceLocator;

import preference.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchMessageActivity extends BaseActivity implements MessageListView {
    private PullToLoadRecyclerView rcv;
    private TextView tv_null;

    private MessageAdapter adapter;

    private String searchContent;
    private String token;
    private int type;
    private String typeName;
    /**
     * Set from each setMessages response; while true, pulling to load only shows a toast and sends
     * no request.
     */
    private boolean isLoadAll = false;
    /**
     * A zero-based page index sent with a page size of 10. The first load runs with state 2 and
     * page 0, so the first page is appended to the empty adapter.
     */
    private int currentPage = 0;
    // 1代表是刷新状态 2代表是加载更多状态
    private int state = 2;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity; here it
     * is used only for the 10-second indicator timeouts.
     */
    private Handler handler = new Handler();

    private MessageListPresenter messageListPresenter;

    @Override
    public void initData() {
        // A non-empty keyword puts the screen in search mode, which overrides type for both the
        // title and the request.
        searchContent=getIntent().getStringExtra("keywords");

        // type defaults to 0 when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        typeName = getIntent().getStringExtra("typeName");
        getToken();
    }

    @Override
    public void initViews() {
        tv_null =findViewById(R.id.tv_null);

        initRecyclerView();
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_message);
        super.onCreate(savedInstanceState);

        messageListPresenter = new MessageListPresenter(this);
        presenter=messageListPresenter;
        messageListPresenter.attachView(this);

        getMessages();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        if(searchContent != null && !searchContent.isEmpty())
            tv_title.setText(searchContent);
        else
            tv_title.setText(typeName);

        iv_left.setVisibility(View.VISIBLE);
    }

    /**
     * 填充消息列表
     */
    @Override
    public void setMessages(List<MessageBean> messageList, boolean isLoadAll) {
        tv_null.setVisibility(View.GONE);
        // Stored so the next pull-to-load can be refused without a request.
        this.isLoadAll=isLoadAll;
        switch (state){
            case 1:
                adapter.clear();
                // Each page is reversed because the adapter inserts every item at the same
                // position, so a page is shown in the server's order.
                Collections.reverse(messageList);
                adapter.addData(messageList);
                // After a refresh, the list returns to its first item.
                rcv.scrollToPosition(0);
                rcv.completeRefresh();
                break;
            case 2:
                Collections.reverse(messageList);

                // New items are placed after the existing ones; for example, with 10 items already
                // shown, the next page is inserted from position 10 and the list scrolls to that
                // first new item.
                int start = adapter.getDatas().size();
                adapter.addData(start,messageList);
                rcv.scrollToPosition(start);
                rcv.completeLoad();
                break;
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg,int code) {
        // Code 0 is treated as "no data", not as a failure; other codes show the message and undo
        // a load-more's page step.
        if(code==0) {
            // On page 0, the empty view appears only if nothing is already displayed, so a refresh
            // that finds nothing leaves old messages visible.
            if (currentPage == 0) {
                if (adapter == null || adapter.getDatas().size() == 0) {
                    tv_null.setVisibility(View.VISIBLE);
                }
                rcv.completeRefresh();
            } else {
                showToast(getString(R.string.already_load_all));
                rcv.completeLoad();
                // The page step is undone, so the next load-more asks for the same page again: a
                // request for page 2 that returns code 0 sets currentPage back to 1.
                currentPage--;
            }
        }
        else {
            showToast(msg);
            // Only a load-more past page 0 is rolled back; the pull indicator is not completed
            // here and is left to the 10-second timer.
            if (state == 2 && currentPage > 0) {
                currentPage--;
            }
        }
    }

    @Override
    public void onEventMainThread(EventType eventType) {
        super.onEventMainThread(eventType);
        // No event adds behaviour beyond the base handler.
        switch (eventType) {
            case CHANGE_USER_LOGIN_STATE:
                break;
        }
    }

    /**
     * 初始化消息列表
     */
    private void initRecyclerView(){
        //消息列表适配器
        List<MessageBean> messageList=new ArrayList<>();
        // The adapter starts empty, and every page is added through addData.
        adapter = new MessageAdapter(this,messageList,false,false);

        rcv=findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(LinearLayoutManager.VERTICAL));
        rcv.setAdapter(adapter);
        rcv.addItemDecoration(new com.mrw.wzmrecyclerview.Divider.ItemDivider(this, R.color.main_bg, 5));

        rcv.setOnItemClickListener(new com.mrw.wzmrecyclerview.HeaderAndFooter.OnItemClickListener() {
            @Override
            public void OnItemClick(int i) {
                // The clicked position is looked up in the adapter, and only the message's notice
                // id is passed to the presenter.
                MessageBean message = (MessageBean) adapter.getItem(i);
                int messageId=message.getNoticeId() ;
                messageListPresenter.seeDetail(messageId);
            }
        });

        rcv.setOnRefreshListener(new com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                refreshData();
                //借用handler传递消息，10秒后关闭刷新窗口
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
            public void onStartLoading(int i) {
                // Once the last response reported everything loaded, the pull ends at once without
                // changing currentPage.
                if (isLoadAll) {
                    showToast(getString(R.string.already_load_all));
                    rcv.completeLoad();
                } else {
                    loadMoreData();
                    //借用handler传递消息，10秒后关闭刷新窗口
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

    /**
     * 刷新数据
     */
    private void refreshData(){
        // A refresh always restarts from page 0, whatever page had been reached.
        currentPage=0;
        state=1;
        getMessages();
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData(){
        // The page is incremented before the request, and onError decrements it again if that page
        // brings nothing or fails.
        currentPage++;
        state=2;
        getMessages();
    }

    /**
     * 获取消息
     */
    private void getMessages(){
        // Search mode sends the keyword with a null type, while type mode sends the type with a
        // null keyword; both ask for 10 items of currentPage.
        if(searchContent != null && !searchContent.isEmpty())
           messageListPresenter.getMessages(null,null,null,searchContent,currentPage ,10,token,true);
        else
            messageListPresenter.getMessages(type,null,null,null,currentPage ,10,token,true);
    }

    /**
     * 从Preference获取token
     */
    private void getToken(){
        // Falls back to the given default when no token is stored.
        token = ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE"))
                .getPreferences().getString("token", "");
    }

    @Subscribe
    public void onEventMainThread(NoticeEvent noticeEvent) {
        // A null event is ignored.
        if (noticeEvent == null) {
            return;
        }
        // The event id is compared with each message's noticeId; only the first match is marked
        // read, and then the whole list is redrawn.
        int position = noticeEvent.getId();
        List<MessageBean> list = adapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNoticeId() == position) {
                list.get(i).setIs_read(true);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
