/*
 * Loads pages of messages for a message list view and opens the detail screen for one message.
 * getMessages checks the token, stores pageSize, sends the filter and paging params as a JSON POST
 * tagged MESSAGE_LIST, and the httpListener field later uses the stored pageSize. A null or empty
 * parsed list is reported through onError. Otherwise setMessages gets the list and a flag showing
 * whether the page came back short. seeDetail only starts MessageDetailActivity and makes no
 * request.
 */
package com.hj.app.galdaro.biz.message.presenter;

import android.app.Activity;
import app.common.ApiUrls;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import service.ServiceLocator;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.message.bean.MessageBean;
import com.hj.app.galdaro.biz.message.params.MessageParams;
import com.hj.app.galdaro.biz.message.view.MessageListView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.ui.activity.MessageDetailActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListPresenter extends BasePresenter<MessageListView> {

    private Activity mActivity;

    private final int MESSAGE_LIST = 0;

    /**
     * Holds the pageSize from the latest getMessages call, because the listener needs it to judge
     * the reply. A newer call overwrites it before an older reply arrives.
     */
    private int pageSize;

    public MessageListPresenter(Activity activity){
        mActivity = activity;
    }

    public void getMessages(Integer type, Boolean read, Boolean favorite, String keywords, int pageNo, int pageSize, String token, boolean showProgress){
        // The token is only checked and never sent. It must be non-null, and an empty token
        // returns without a request or a view callback.
        if(token.isEmpty()){
            return;
        }
        this.pageSize = pageSize;
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");

        MessageParams params = new MessageParams();
        // type, read and favourite are boxed, so null values can be passed through to the params;
        // keywords is passed as given.
        params.setType(type);
        params.setRead(read);
        params.setFavorite(favorite);
        params.setKeywords(keywords);
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);

        Request<String> request = NoHttp.createStringRequest(ApiUrls.noticesUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));

        // showProgress fills the final flag, so callers such as a pull-to-refresh can load without
        // the flag set.
        httpManager.executeRequest(mActivity, MESSAGE_LIST, request, httpListener, false, showProgress);

    }

    /**
     *
     * @param messageId   消息id
     */
    public void seeDetail(int messageId){
        Intent intent = new Intent(mActivity, MessageDetailActivity.class);
        // The id travels under the extra key "noticeId", and the screen is started from the
        // presenter's own activity.
        intent.putExtra("noticeId", messageId);
        mActivity.startActivity(intent);
    }
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (response.getHeaders().getResponseCode() == 200) {
                String result = response.get();

                // Only MESSAGE_LIST replies are handled; the listener ignores any other what.
                if(what == MESSAGE_LIST) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String json = object.getString("status");

                        JSONObject status = new JSONObject(json);
                        int code = status.getInt("code");
                        if (code == 0) {
                            String data = object.getString("data");
                            List<MessageBean> list = JSON.parseArray(data, MessageBean.class);
                            // A null list, or one whose toString is "[]" or empty, counts as an
                            // empty page. For example a data value of [] produces onError("", 0),
                            // with code 0 and an empty message, and setMessages is not called.
                            if (list == null || "[]".equals(list.toString()) || "".equals(list.toString())) {

                                mvpView.onError("", 0);
                                return;
                            }else{

                                // The flag is true when the page came back short. For example,
                                // pageSize 10 with 7 items gives true, and 10 items gives false.
                                mvpView.setMessages(list, list.size() < pageSize);
                            }
                        } else {
                            String message = status.getString("message");
                            mvpView.onError(message, code);
                        }
                    } catch (JSONException e) {
                        // A missing status, code or data key, or malformed JSON, ends here and the
                        // view gets no callback.
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

    };
}
