/*
 * Validates an old, new and repeated password on the device, then posts the old and new passwords,
 * both encrypted, to the password endpoint. modifyPwd returns early when PasswordChangeValidator
 * rejects the input. Otherwise the request is tagged MODIFY_PWD. httpListener turns a status code
 * of 0 into onSuccess and any other code into onError with the server message.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;
import service.ServiceLocator;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.params.ModifyPwdParams;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.capabilities.security.PasswordEncrypter;
import com.hj.app.galdaro.util.PasswordChangeValidator;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 变更密码Presenter
 */
public class ModifyPwdPresenter extends BasePresenter<IMvpView> {
    private final int MODIFY_PWD = 0;

    private Activity mActivity;

    public ModifyPwdPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * passwordAgain is used only by the validator and is never placed in the request body.
     */
    public void modifyPwd(String oldPassword, String newPassword, String passwordAgain, String userId) {
        if (!PasswordChangeValidator.validate(mActivity, oldPassword, newPassword, passwordAgain)) {
            return;
        }

        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        ModifyPwdParams modifyPwdParams = new ModifyPwdParams();
        // Both passwords go through the same encrypter before entering the body, so neither is
        // sent as typed.
        modifyPwdParams.setOldPassword(PasswordEncrypter.encrypt(oldPassword));
        modifyPwdParams.setNewPassword(PasswordEncrypter.encrypt(newPassword));
        Request<String> resetPwdRequest = NoHttp.createStringRequest(ApiUrls.passwordResetUrl, RequestMethod.POST);
        resetPwdRequest.setDefineRequestBodyForJson(JSON.toJSONString(modifyPwdParams));
        httpManager.executeRequest(mActivity, MODIFY_PWD, resetPwdRequest, httpListener, false, true);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A non-200 reply produces no view callback.
            if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                String jsonStr = response.get();
                if (what == MODIFY_PWD) {
                    try {
                        JSONObject resultJson = new JSONObject(jsonStr);
                        String status = resultJson.getString("status");
                        // status arrives as text and is parsed again to reach code and message.
                        JSONObject statusJson = new JSONObject(status);
                        int code = statusJson.getInt("code");
                        if (code == 0) {
                            mvpView.onSuccess();
                        } else {
                            String message = statusJson.getString("message");
                            mvpView.onError(message, code);
                        }
                    } catch (JSONException e) {
                        // A malformed body or a missing key stops here without a view callback.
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
