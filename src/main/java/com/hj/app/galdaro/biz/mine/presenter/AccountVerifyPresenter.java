/*
 * Checks a fund account's credentials against the server. verifyAccount runs validate first and
 * returns if it fails. Otherwise it sends the account and the PasswordEncrypter-encrypted password
 * as a JSON POST tagged ACCOUNT_VERIFY. httpListener turns status code 0 into onSuccess and any
 * other code into onError with the server message. saveSuccessResult is not called from the
 * listener. It puts a "pass" flag into the preference store and posts BINDING_ACCOUNT_SUCCESS on
 * the default EventBus.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.params.AccountVerifyParams;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.capabilities.security.PasswordEncrypter;
import com.hj.app.galdaro.util.TextUtil;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;

import service.ServiceLocator;

import preference.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 效验账号
 */
public class AccountVerifyPresenter extends BasePresenter<IMvpView> {

    private Activity mActivity;

    private static final int ACCOUNT_VERIFY = 0;

    /**
     * 构造
     */
    public AccountVerifyPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * 效验账号
     */
    public void verifyAccount(String account, String pwd, String token) {

        // Each failed check except the empty token has already shown its own message; an empty
        // token aborts with no message.
        if (!validate(account, pwd, token)) {
            return;
        }

        // 获取网络请求管理实例
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        // 创建实体类
        AccountVerifyParams accountParams = new AccountVerifyParams();
        accountParams.setAccount(account);
        // Only the encrypted form of pwd goes into the request body.
        accountParams.setPassword(PasswordEncrypter.encrypt(pwd));
        Request<String> request = NoHttp.createStringRequest(ApiUrls.fundAccountVerifyUrl, RequestMethod.POST);
        // 设置请求参数
        request.setDefineRequestBodyForJson(JSON.toJSONString(accountParams));
        // 添加到请求队列
        httpManager.executeRequest(mActivity, ACCOUNT_VERIFY, request, httpListener, false, true);
    }

    /**
     * The third argument receives the token under the name code. Checks run in the order token,
     * account, password, and the first failure stops the chain.
     */
    private boolean validate(String account, String pwd, String code) {
        // isEmpty is called directly, so the token must be non-null here.
        if (code.isEmpty()) {
            return false;
        }

        // The account is checked for both null and empty, and a failure shows the account_not_null
        // string.
        if (account == null || account.isEmpty()) {
            showToast(mActivity, mActivity.getString(R.string.account_not_null));
            return false;
        }

        // No toast is shown here when the password check fails; any message comes from
        // TextUtil.validatePassword, which also receives the Activity.
        if (!TextUtil.validatePassword(mActivity, pwd)) {
            return false;
        }
        return true;
    }

    /**
     * 回调对象，处理请求结果
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // 请求成功
            if (response.getHeaders().getResponseCode() == 200) {
                // 响应结果
                String responseString = response.get();
                // 成功回调
                if (what == ACCOUNT_VERIFY) {
                    try {
                        JSONObject responseObj = new JSONObject(responseString);
                        String status = responseObj.getString("status");

                        JSONObject statusObj = new JSONObject(status);
                        int code = statusObj.getInt("code");
                        // Code 0 is the only success value; anything else is treated as an error
                        // code from the server.
                        if (code == 0) {
                            // 成功回调
                            mvpView.onSuccess();
                        } else {
                            // 请求错误
                            String message = statusObj.getString("message");
                            mvpView.onError(message, code);
                        }
                    } catch (JSONException e) {
                        // A malformed body is only printed, and neither onSuccess nor onError
                        // runs.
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
     * 绑定账号成功则保存结果
     */
    public void saveSuccessResult() {
        // The store is looked up under "SHARED_PREFERENCE" in the same ServiceLocator that
        // supplies the HTTP manager.
        PreferenceStore preference = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        // 关闭绑定提示框
        preference.edit().put("pass", true);

        // 账号绑定成功，刷新展示页面余额
        EventBus.getDefault().post(EventType.BINDING_ACCOUNT_SUCCESS);
    }
}
