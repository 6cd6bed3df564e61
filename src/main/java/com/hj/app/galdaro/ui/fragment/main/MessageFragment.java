/*
 * Drives the message tab: a paged notice list for logged-in users, a login prompt for guests, and
 * a search panel with saved keyword history. The list loads 10 items per page through
 * MessageListPresenter. The state field records whether the next setMessages or onError answer
 * belongs to a pull-to-refresh (1) or a load-more (2), and currentPage moves forward before a load
 * and moves back when one fails. Login flag, token and history come from shared preferences at
 * setup and are read again on a login-state event, which also resets and reloads the list.
 * setStateInit restores the normal view on every resume and show/hide change.
 */
package com.hj.app.galdaro.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.MessageAdapter;
import com.hj.app.galdaro.biz.message.bean.MessageBean;
import com.hj.app.galdaro.biz.message.bean.NoticeEvent;
import com.hj.app.galdaro.biz.message.presenter.MessageListPresenter;
import com.hj.app.galdaro.biz.message.view.MessageListView;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.SearchMessageActivity;
import com.hj.app.galdaro.ui.base.BaseFragment;
import com.hj.app.galdaro.view.DynamicTagFlowLayout;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;

import service.ServiceLocator;

import preference.PreferenceStore;

import app.common.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseFragment implements View.OnClickListener, MessageListView {

    /**
     * Intent extra key under which goSearch passes the keyword to SearchMessageActivity.
     */
    public static final String KEYWORDS = "keywords";

    private RelativeLayout rl_show_message;

    private LinearLayout ll_search_message;

    /**
     * Holds the message list; in the initial state it is visible only when the user is logged in.
     */
    private FrameLayout child_container;

    private ImageView iv_back; //返回按钮

    private EditText edt_message; //搜索框

    private TextView tv_search; // 搜索

    private LinearLayout ll_search_show; //没搜索的时候的背景景象

    private RelativeLayout rl_no_login; //未登录态

    private Button btn_go_login; //跳转登录

    private PullToLoadRecyclerView rcv;

    private TextView tv_null;

    private MessageAdapter adapter;

    private MessageListPresenter messageListPresenter;

    /**
     * Zero-based page sent with each request; refreshData resets it to 0, loadMoreData increments
     * it first, and failures step it back.
     */
    private int currentPage = 0; //当前页码

    /**
     * Taken from each setMessages answer; when true, pulling up only shows a toast and sends no
     * request.
     */
    private boolean isLoadAll = false; //是否加载完

    /**
     * Decides how setMessages and onError treat an answer; it starts at 2, so the first lazy load
     * appends to the empty list.
     */
    private int state = 2; //刷新状态1：下拉刷新 2：上拉加载

    private boolean isUserLogin; //是否登录

    /**
     * Sent with every list request; read together with the login flag.
     */
    private String token; //token

    private Handler handler = new Handler();

    /**
     * @Description 搜索内容
     */
    private String searchContent;

    /**
     * Keywords joined by commas, newest first, without duplicates; an empty string means no
     * history.
     */
    private String history; //用户搜索记录

    private ImageView iv_search;

    private DynamicTagFlowLayout fl_last_search; //动态添加标签


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_message;
    }

    /**
     * @param savedInstanceState
     * @Description 初始化相关的标志变量
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getLoginState(); //获取登录态
        // History is loaded at setup, so saveHistory and initSearchHistory read a string that was
        // set here.
        getHistory(); //获取历史记录
    }

    /**
     * @Description 初始化View
     */
    @Override
    protected void initView() {
        super.initView();
        rl_show_message = (RelativeLayout) findViewById(R.id.rl_show_message);
        ll_search_message = (LinearLayout) findViewById(R.id.ll_search_message);
        child_container = (FrameLayout) findViewById(R.id.child_container);
        ll_search_show = (LinearLayout) findViewById(R.id.ll_search_show);
        fl_last_search = (DynamicTagFlowLayout) findViewById(R.id.fl_last_search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        edt_message = (EditText) findViewById(R.id.edt_message);
        tv_search = (TextView) findViewById(R.id.tv_search);
        rl_no_login = (RelativeLayout) findViewById(R.id.rl_no_login);
        btn_go_login = (Button) findViewById(R.id.btn_go_login);
        tv_null = (TextView) findViewById(R.id.tv_null);
        initRecyclerView();
        messageListPresenter = new MessageListPresenter(mActivity);
        this.presenter = messageListPresenter;
        // The presenter is attached after the recycler view exists, so its callbacks can use rcv
        // and adapter.
        messageListPresenter.attachView(this);
    }

    /**
     * @Description 配置RecyclerView
     */
    private void initRecyclerView() {
        List<MessageBean> list = new ArrayList<>();
        adapter = new MessageAdapter(mActivity, list, true, false);
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(1));
        rcv.setAdapter(adapter);
        rcv.addItemDecoration(new com.mrw.wzmrecyclerview.Divider.ItemDivider(mActivity, R.color.main_bg, 5));  //添加分割线
        rcv.setOnItemClickListener(new com.mrw.wzmrecyclerview.HeaderAndFooter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The tapped row's noticeId goes to the presenter; rows are marked read only when
                // a NoticeEvent with a matching id arrives.
                int id = adapter.getItem(position).getNoticeId();
                // 查看详情
                messageListPresenter.seeDetail(id);
            }
        });
        // 下拉刷新
        rcv.setOnRefreshListener(new com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Passes true as the show-progress flag; the push-notice path passes false.
                refreshData(true);
                // Fallback that stops the spinner after 10000 ms if no answer ends it sooner.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rcv.completeRefresh();
                    }
                }, 10 * 1000);
            }
        });
        // 上拉加载
        rcv.setOnLoadListener(new com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener() {
            @Override
            public void onStartLoading(int pageNumber) {
                // Once an answer has reported the end, no request is made and the loader closes at
                // once.
                if (isLoadAll) {
                    showToast(getString(R.string.already_load_all));
                    rcv.completeLoad();
                } else {
                    loadMoreData();
                    // Same 10000 ms fallback for the load-more indicator.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rcv.completeLoad();
                        }
                    }, 10 * 1000);
                }
            }
        });
    }

    /**
     * @Description 监听事件
     */
    @Override
    protected void setListener() {
        super.setListener();
        iv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        btn_go_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:  //点击放大镜切换搜索界面
                setStateSearch(); //1.设置不同状态下的不同UI数值
                initSearchHistory(); //2.设置历史搜索的UI数值
                break;
            case R.id.btn_go_login:
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
            case R.id.iv_back: // 点击返回按钮，设置UI为初始状态
                setStateInit();
                break;
            case R.id.tv_search:  // 搜索
                // Text is trimmed, so whitespace-only input counts as empty and only shows a
                // prompt.
                searchContent = edt_message.getText().toString().trim();
                if (searchContent.isEmpty()) {
                    showToast(getString(R.string.pls_input_keywords));
                    return;
                } else {
                    edt_message.setText("");
                    // The keyword is saved before navigating, so it appears in the history when
                    // the search panel is opened again.
                    saveHistory(searchContent);  //保存历史
                    goSearch(searchContent);
                }
                break;
        }
    }

    /**
     * @Description 跳转到搜索界面 进行搜索
     */
    private void goSearch(String searchContent) {
        Intent intent = new Intent(mActivity, SearchMessageActivity.class);
        intent.putExtra(KEYWORDS, searchContent);
        startActivity(intent);
    }

    /**
     * @Description 获取保存过的数据
     */
    private void getHistory() {
        PreferenceStore sp = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        history = sp.getPreferences().getString("history_notice", "");

    }

    /**
     * @Description 保存历史记录
     */
    private void saveHistory(String history) {
        if (this.history.isEmpty()) {
            this.history = history;
        } else {
            // Wrapping both sides in commas matches whole entries only: with history "car,home",
            // "car" is found and skipped, while "ca" is not found and the history becomes
            // "ca,car,home".
            if (!("," + this.history + ",").contains("," + history + ",")) {
                this.history = history + "," + this.history;
            }
        }
        PreferenceStore sp = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        // The whole joined string is written back under history_notice on every search.
        sp.getPreferences().putString("history_notice", this.history);
    }

    /**
     * @Description 初始化搜索的历史记录
     */
    private void initSearchHistory() {
        // Empty history builds no tags, so the flow layout keeps whatever it showed before.
        if (history.isEmpty())
            return;
        // A keyword that itself contains a comma comes back here as separate tags.
        String[] last_searches = history.split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < last_searches.length; i++) {
            list.add(last_searches[i]);
        }
        fl_last_search.setFlowLayout(list, new DynamicTagFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(String title) {
                goSearch(title);
            }
        });

    }

    /**
     * @Description 设置搜索的UI Status
     */
    private void setStateSearch() {
        // The search state hides both the message header and the list container.
        rl_show_message.setVisibility(View.GONE);
        child_container.setVisibility(View.GONE);
        ll_search_message.setVisibility(View.VISIBLE);
        ll_search_show.setVisibility(View.VISIBLE);
    }

    /**
     * @Description 设置初始的UI Status
     */
    private void setStateInit() {
        rl_show_message.setVisibility(View.VISIBLE);
        // The list container and the login prompt are shown one at a time, chosen by the login
        // flag.
        child_container.setVisibility(isUserLogin ? View.VISIBLE : View.GONE);
        rl_no_login.setVisibility(isUserLogin ? View.GONE : View.VISIBLE);
        ll_search_message.setVisibility(View.GONE);
        ll_search_show.setVisibility(View.GONE);

    }

    /**
     * @Description 判断用户登录状态
     */
    private void getLoginState() {
        PreferenceStore sp = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        String userId = sp.getPreferences().getString("id", "");
        token = sp.getPreferences().getString("token", "");
        isUserLogin = !userId.isEmpty();
    }


    /**
     * @Description 加载数据
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Guests send no request; the list stays as it is, and setStateInit shows the login
        // prompt.
        if (isUserLogin) {
            getMessages(true);
        }
    }

    /**
     * @Description 获取消息列表
     */
    private void getMessages(boolean isShowProcess) {
        // Page size is fixed at 10; the caller must set currentPage and state first, because the
        // answer is read through them.
        messageListPresenter.getMessages(null, null, null,
                null, currentPage, 10, token, isShowProcess);
    }


    @Override
    public void setMessages(List<MessageBean> messages, boolean isLoadAll) {
        // Any answer hides the empty-list text; isLoadAll is taken as given by the presenter.
        tv_null.setVisibility(View.GONE);
        this.isLoadAll = isLoadAll;
        // Incoming pages are reversed before being added in both modes, as the adapter inserts
        // every item at the same position, so each page is shown in server order.
        switch (state) {
            case 1: //下拉刷新
                adapter.clear();
                Collections.reverse(messages);
                adapter.addData(messages);
                rcv.scrollToPosition(0);
                rcv.completeRefresh();
                break;
            case 2: // 上拉加载
                Collections.reverse(messages);
                // New items go after the existing ones: with 10 rows shown, addPosition is 10 and
                // the list scrolls to the first new row.
                int addPosition = adapter.getDatas().size();
                adapter.addData(addPosition, messages);
                rcv.scrollToPosition(addPosition);
                rcv.completeLoad();
                break;
        }
    }

    /**
     * @Description 刷新数据
     */
    private void refreshData(boolean isVisible) {
        // Resets paging to page 0 and marks the next answer as a refresh before requesting.
        currentPage = 0;
        state = 1;
        getMessages(isVisible);
    }

    /**
     * @Description 加载更多数据
     */
    private void loadMoreData() {
        // The page advances before the request, so from page 0 the load asks for page 1; onError
        // steps it back if the load fails.
        currentPage++;
        state = 2;
        getMessages(true);
    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String errorMsg, int errorCode) {
        // Error code 0 is handled as no data: on page 0 the list is emptied and the empty text
        // shown; on later pages the page counter is stepped back.
        if (errorCode == 0) {
            // 没有更多数据
            if (currentPage == 0) {
                // 说明刚开始加载就没有数据，则清空数据
                if (adapter != null)
                    adapter.clear();
                tv_null.setVisibility(View.VISIBLE);
                rcv.completeRefresh();
            } else {
                // 已加载全部
                showToast(getString(R.string.already_load_all));
                rcv.completeLoad();
                currentPage--; //回退页码
            }
        } else {
            showToast(errorMsg);
            // Other errors step the page back only for a failed load-more past page 0; otherwise
            // they end the refresh spinner.
            if (state == 2 && currentPage > 0) {
                currentPage--; //回退页码
                rcv.completeLoad();
            } else {
                rcv.completeRefresh();
            }
        }

    }

    // 消息列表订阅
    @Subscribe
    public void onEventMainThread(NoticeEvent event) {
        if (event == null)
            return;
        int id = event.getId();
        // Marks the first row whose noticeId matches as read and redraws the list; when no row
        // matches, nothing changes.
        List<MessageBean> messages = adapter.getDatas();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getNoticeId() == id) {
                messages.get(i).setIs_read(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }



    /**
     * @Description 登录状态变化或收到推送时刷新页面
     */
    @Override
    @SuppressWarnings("incomplete-switch")
    public void onEventMainThread(EventType event) {
        super.onEventMainThread(event);
        switch (event) {
            case CHANGE_USER_LOGIN_STATE:
                getLoginState();  // 登录状态变化了，自然要进行重新获取
                // Clears the previous user's list and paging, then reloads only if the new state
                // is logged in.
                if (adapter != null)
                    adapter.clear();
                // Paging is reset so the reload starts again from page 0, and the end-of-list flag
                // is cleared.
                currentPage = 0;
                isLoadAll = false;
                onLazyLoad();
                break;
            case PUSH_NOTICE: //接收到推送消息
                // 刷新当前消息列表
                refreshData(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this on every resume also closes a search panel left open.
        setStateInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, so the view is reset either way.
        setStateInit();
    }


}
