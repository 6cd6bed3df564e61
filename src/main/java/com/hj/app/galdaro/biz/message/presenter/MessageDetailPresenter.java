/*
 * Loads one message and updates its read and favourite flags on the server for a message detail
 * view. Each of the three public methods first checks the token, then builds its params object,
 * sends it as a JSON POST through HttpManager, and tags the request with its own what value. The
 * single httpListener field turns a status.code of 0 into a call to setMessage or onSuccess,
 * depending on that tag. Any other code goes to onError with the server message.
 */
package com.hj.app.galdaro.biz.message.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import service.ServiceLocator;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.message.bean.MessageBean;
import com.hj.app.galdaro.biz.message.params.MessageDetailParams;
import com.hj.app.galdaro.biz.message.params.SetMessageFavoriteParams;
import com.hj.app.galdaro.biz.message.params.SetMessageReadParams;
import com.hj.app.galdaro.biz.message.view.MessageDetailView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailPresenter extends BasePresenter<MessageDetailView> {

    private Activity mActivity;

    /**
     * The three tags must differ because one listener serves every request; the switch in
     * onSucceed tells them apart by this value.
     */
    private final int MESSAGE_DETAIL = 0;

    private final int SET_MESSAGE_READ = 1;

    private final int SET_MESSAGE_FAVORITE = 2;

    public MessageDetailPresenter(Activity activity){
        mActivity = activity;
    }

    public void getMessages(int messageId, String token){
        // The token is only checked here and is not sent. It must not be null, since isEmpty would
        // throw. An empty token returns with no request and no view callback.
        if(token.isEmpty()){
            return;
        }
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");

        MessageDetailParams params = new MessageDetailParams();
        params.setId(messageId);

        Request<String> request = NoHttp.createStringRequest(ApiUrls.noticeDetailUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));

        // The detail fetch passes true as the final flag, while the read and favourite updates
        // below pass false.
        httpManager.executeRequest(mActivity, MESSAGE_DETAIL, request, httpListener, false, true);

    }

    public void setMessageCollect(int messageId, boolean collect, String token){
        if(token.isEmpty()){
            return;
        }
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");

        SetMessageFavoriteParams params = new SetMessageFavoriteParams();
        params.setId(messageId);
        // collect is sent as the favourite value, so the same call both marks and unmarks a
        // message.
        params.setFavorite(collect);

        Request<String> request = NoHttp.createStringRequest(ApiUrls.noticeSetFavoriteUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));

        // Tagged SET_MESSAGE_FAVORITE, which the listener turns into onSuccess(false).
        httpManager.executeRequest(mActivity, SET_MESSAGE_FAVORITE, request, httpListener, false, false);

    }
    public void setMessageRead(int messageId, String token){
        if(token.isEmpty()){
            return;
        }
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");

        SetMessageReadParams params = new SetMessageReadParams();
        params.setId(messageId);


        Request<String> request = NoHttp.createStringRequest(ApiUrls.noticeSetReadUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));

        // Tagged SET_MESSAGE_READ, which the listener turns into onSuccess(true).
        httpManager.executeRequest(mActivity, SET_MESSAGE_READ, request, httpListener, false, false);

    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (response.getHeaders().getResponseCode() == 200) {
                String result = response.get();
                try {
                    JSONObject object = new JSONObject(result);
                    String json = object.getString("status");

                    JSONObject status = new JSONObject(json);
                    int code = status.getInt("code");
                    if(code == 0) {
                        // optString returns an empty string when data is missing instead of
                        // throwing. This lets the read and favourite replies, which never use
                        // data, still reach onSuccess.
                        String data = object.optString("data");

                        // The boolean passed to onSuccess tells the view which update succeeded:
                        // true for read, false for favourite. An unknown what has no case and is
                        // ignored.
                        switch (what){
                            case MESSAGE_DETAIL:
                                MessageBean message = JSON.parseObject(data, MessageBean.class);

                                mvpView.setMessage(message);
                                break;
                            case SET_MESSAGE_READ:

                                mvpView.onSuccess(true);
                                break;

                            case SET_MESSAGE_FAVORITE:
                                mvpView.onSuccess(false);
                                break;


                        }


                    }else{
                        String message = status.getString("message");
                        // The error path is shared by all three requests, so the view cannot tell
                        // from this call which request failed.
                        mvpView.onError(message, code);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing status or code ends here with no view callback.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

    };
}
