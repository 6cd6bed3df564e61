/*
 * Shows one notice, chosen by the noticeId intent extra. It requests the notice through
 * MessageDetailPresenter, then setMessage fills in the title, the time and the HTML content in a
 * WebView. An unread notice is marked read on the server and the message count is refreshed; the
 * right top bar button toggles the favourite state. Results come back through onSuccess(boolean):
 * true confirms the read and posts a NoticeEvent; false confirms a favourite change, which flips
 * isFavorite, updates the icon and posts COLLECTION_CHANGE.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.message.bean.MessageBean;
import com.hj.app.galdaro.biz.message.bean.NoticeEvent;
import com.hj.app.galdaro.biz.message.presenter.MessageDetailPresenter;
import com.hj.app.galdaro.biz.message.view.MessageDetailView;
import com.hj.app.galdaro.jpush.MsgCountUtil;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.view.web.JavaScriptInterface;
import com.hj.app.galdaro.view.web.MyWebViewClient;

import service.ServiceLocator;

import preference.PreferenceStore;

import app.common.EventType;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailActivity extends BaseActivity implements MessageDetailView {

    private int noticeId;
    private String token;
    /**
     * Taken from the bean in setMessage, then flipped only after the server confirms a change, so
     * it always shows the last confirmed state.
     */
    private boolean isFavorite;
    private MessageDetailPresenter messageDetailPresenter;
    private TextView tv_message_title, tv_message_time;
    private WebView webView;

    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base onCreate sees this layout.
        setContentView(R.layout.activity_message_detail);
        super.onCreate(savedInstanceState);
        messageDetailPresenter = new MessageDetailPresenter(this);
        presenter = messageDetailPresenter;
        messageDetailPresenter.attachView(this);
        // Sends noticeId and token, which initData fills in; both must be set before this call.
        getMessageBean();
    }

    public void initData() {
        // The intent must carry extras, or getExtras() returns null; if the key is missing, getInt
        // returns 0.
        noticeId = getIntent().getExtras().getInt("noticeId");
        getToken();
    }

    public void initViews() {
        tv_message_title = (TextView) findViewById(R.id.tv_message_title);
        tv_message_time = (TextView) findViewById(R.id.tv_message_time);
        webView = (WebView) findViewById(R.id.webView);
    }

    public void initListeners() {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.notice_detail);
        iv_left.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_top_bar_right:
                //收藏与取消
                messageDetailPresenter.setMessageCollect(noticeId, !isFavorite, token);
                break;
        }
    }

    //获取消息实体类
    private void getMessageBean() {
        messageDetailPresenter.getMessages(noticeId, token);
    }

    //读取token
    private void getToken() {
        PreferenceStore store = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        // An empty string is used when no token is stored.
        token = store.getPreferences().getString("token", "");
    }

    @Override
    public void setMessage(MessageBean bean) {
        tv_message_title.setText(bean.getTitle());
        tv_message_time.setText(DateUtil.formatDateMinute(bean.getCreateTime()));
        // JavaScript must be on for the page scripts to reach the two interfaces added below.
        webView.getSettings().setJavaScriptEnabled(true);
        String htmlStr = bean.getContent();
        //让WebView能够响应超链接
        webView.setWebViewClient(new MyWebViewClient());
        // The same interface class is added under two names, so page scripts can call it as
        // imageListener or as downloadListener.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "imageListener");
        webView.addJavascriptInterface(new JavaScriptInterface(this), "downloadListener");
        // A null base URL loads the content string directly as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
        // Only unread notices trigger the read request and count refresh, so opening the notice
        // again sends nothing.
        if (!bean.is_read()) {
            //设置消息为已读
            setRead(bean);
            //消息刷新
            new MsgCountUtil(this).deleteMsgNotice();
        }
        isFavorite = bean.is_favorite();
        setFavoriteView();
    }

    private void setFavoriteView() {
        if (isFavorite) {
            iv_right.setImageResource(R.drawable.icon_collected_yes);
        } else {
            iv_right.setImageResource(R.drawable.icon_collected_no);
        }
    }

    private void setRead(MessageBean bean) {
        // Checked again here so setRead stays a no-op for notices already read, whoever calls it.
        if (bean.is_read()) return;
        messageDetailPresenter.setMessageRead(bean.getNoticeId(), token);
    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        showToast(errorMessage);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onSuccess(boolean isRead) {
        // true means the read request succeeded; the event carries noticeId so listeners know
        // which notice was read.
        if (isRead) {
            NoticeEvent event = new NoticeEvent();
            event.setId(noticeId);
            EventBus.getDefault().post(event);
        } else {
            //收藏或取消刷新
            showToast(getString(isFavorite ? R.string.cancel_collect_success : R.string.collect_success));
            isFavorite = !isFavorite;
            //改变收藏符号
            setFavoriteView();
            EventBus.getDefault().post(EventType.COLLECTION_CHANGE);
        }
    }

    @Override
    public void onEventMainThread(EventType type) {
        super.onEventMainThread(type);
        // A login state change needs no work on this screen.
        switch (type) {
            case CHANGE_USER_LOGIN_STATE:
                break;
        }
    }
}
