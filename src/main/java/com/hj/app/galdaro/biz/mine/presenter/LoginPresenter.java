/*
 * Checks the typed phone and password, then sends the username with an encrypted password to the
 * login endpoint. On success it stores the returned user and token before telling the view. login
 * returns early when validate fails; otherwise it tags the request LOGIN and httpListener handles
 * the reply. A status code of 0 leads to reading data.token and data.user, saving both through
 * UserInfoStore, then calling loginSuccess with the user's first-login flag. Any other code
 * reaches onError with the server message.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;
import service.ServiceLocator;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.params.LoginParams;
import com.hj.app.galdaro.biz.mine.view.IUserLoginView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.capabilities.security.PasswordEncrypter;
import com.hj.app.galdaro.util.TextUtil;
import com.hj.app.galdaro.util.UserInfoStore;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录Presenter
 */
public class LoginPresenter extends BasePresenter<IUserLoginView> {
    /**
     * Tag echoed back as what, so the listener knows the reply belongs to the login request.
     */
    private static final int LOGIN = 0;

    private Activity mActivity;

    public LoginPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * The && short-circuits, so the password check never runs for a phone that fails its own
     * check.
     */
    private boolean validate(String userPhone, String passwordText) {
        return TextUtil.validatePhone(mActivity, userPhone) &&
                TextUtil.validatePassword(mActivity, passwordText);
    }

    /**
     * 用户登录
     *
     * @param userPhone    输入的用户名
     * @param passwordText 输入的密码
     */
    public void login(String userPhone, String passwordText) {
        if (!validate(userPhone, passwordText)) return;

        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        LoginParams loginParams = new LoginParams();
        loginParams.setUsername(userPhone);
        // The password goes into the body only after PasswordEncrypter has processed it, not as
        // typed.
        loginParams.setPassword(PasswordEncrypter.encrypt(passwordText));
        Request<String> loginRequest = NoHttp.createStringRequest(ApiUrls.loginUrl, RequestMethod.POST);
        loginRequest.setDefineRequestBodyForJson(JSON.toJSONString(loginParams));
        httpManager.executeRequest(mActivity, LOGIN, loginRequest, httpListener, false, true);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                String jsonStr = response.get();
                if (what == LOGIN) {
                    try {

                        JSONObject resultJson = new JSONObject(jsonStr);
                        String status = resultJson.getString("status");
                        JSONObject statusJson = new JSONObject(status);
                        int code = statusJson.getInt("code");
                        if (code == 0) {
                            // 获取token
                            String data = resultJson.getString("data");
                            JSONObject dataJson = new JSONObject(data);
                            // data must hold both token and user. If either key is missing, a
                            // JSONException skips both the save and the view callback.
                            String token = dataJson.getString("token");
                            // 获取用户信息
                            String userStr = dataJson.getString("user");
                            UserInfoBean userInfoBean = JSON.parseObject(userStr, UserInfoBean.class);
                            // 存储用户信息和登录token
                            UserInfoStore userInfoStore = new UserInfoStore(mActivity);
                            // Saving comes before loginSuccess, so the view is notified only after
                            // saveUserInfo has returned.
                            userInfoStore.saveUserInfo(userInfoBean, token);

                            mvpView.loginSuccess(userInfoBean.isFirstLogin());
                        } else {
                            String message = statusJson.getString("message");
                            mvpView.onError(message, code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Transport failures reach this empty handler, so the view hears nothing for them.
        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };
}
