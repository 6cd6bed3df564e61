/*
 * Fetches the signed-in user's profile and hands it to the attached view. getUSerInfo sends a POST
 * to the user-info URL through the HTTP manager taken from the service locator, tagged USER_INFO.
 * The shared listener handles the reply only on HTTP 200. It parses the nested "status" object,
 * and code 0 maps "data" to a UserInfoBean, stores it locally and passes it to the view. Any other
 * code sends the server message and code to onError. Other HTTP statuses, transport failures and
 * JSON errors reach the view with no callback.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.view.UserInfoView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.util.UserInfoStore;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;

/**
 * 用户信息 presenter
 */

public class UserInfoPresenter extends BasePresenter<UserInfoView> {
    /**
     * Request id given to executeRequest and matched in onSucceed to route the reply.
     */
    private static final int USER_INFO = 0;
    private Activity mActivity;

    public UserInfoPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Replies with any other HTTP status are dropped silently.
            if (response.getHeaders().getResponseCode() == 200) {
                String httpResult = response.get();
                if (what == USER_INFO) {
                    try {
                        JSONObject jsonObject = new JSONObject(httpResult);
                        String status = jsonObject.getString("status");
                        // The "status" field is read as text and parsed again, so the code and
                        // message come from this inner object, e.g.
                        // {"status":{"code":0},"data":{...}}.
                        JSONObject jsonObject1 = new JSONObject(status);
                        int code = jsonObject1.getInt("code");
                        if (code == 0) {
                            UserInfoBean userInfoBean = JSON.parseObject(jsonObject.getString("data"), UserInfoBean.class);
                            // The bean is stored before the view is notified, so a view that reads
                            // the store in its callback sees the new values.
                            new UserInfoStore(mActivity).saveUserInfo(userInfoBean,null);
                            // The reply arrives later, so no view may still be attached by then.
                            if (mvpView != null) {
                                mvpView.getUserInfo(userInfoBean);
                            }
                            Log.d("UserInfoPresenter","更新用户信息");
                        } else {
                            String message = jsonObject1.getString("message");
                            if (mvpView != null) {
                                mvpView.onError(message, code);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };

    /**
     *获取 用户 信息
     */
    public void getUSerInfo() {

        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        Request<String> request = NoHttp.createStringRequest(ApiUrls.userInfoUrl, RequestMethod.POST);
        // No body is set on this request; the reply goes to httpListener under USER_INFO.
        httpManager.executeRequest(mActivity, USER_INFO, request, httpListener, false, false);

    }
}
