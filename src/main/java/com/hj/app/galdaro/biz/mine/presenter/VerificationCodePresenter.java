/*
 * Sends and checks phone verification codes and closes the user's account, each through a POST
 * with a JSON body that fastjson serializes from a params object. Each public method first
 * validates its input through TextUtil and returns without sending when that fails. The request id
 * then tells the shared listener how to read the reply. For a send, status code 0 passes the
 * "data" string to testSetCode. For a check or a cancel, code 0 calls onSuccess. Any nonzero code
 * goes to onError with the server message.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.params.CheckVerificationParams;
import com.hj.app.galdaro.biz.mine.params.SendVerificationParams;
import com.hj.app.galdaro.biz.mine.view.IUserVerificationCodeView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.util.TextUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;

/**
 * 验证码 presenter
 */

public class VerificationCodePresenter extends BasePresenter<IUserVerificationCodeView> {
    /**
     * The three ids share one listener, which tells the replies apart only by these values.
     */
    private final int SEND_VERIFICATION_CODE = 0;
    private final int CHECK_VERIFICATION_CODE = 1;
    private final int APPUSER_CANCEL = 2;
    private Activity mActivity;

    public VerificationCodePresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (response.getHeaders().getResponseCode() == 200) {
                String httpResult = response.get();
                // Only the send id takes the else branch below; ids other than the three defined
                // ones fall through both branches and are ignored.
                if (what != SEND_VERIFICATION_CODE) {
                    if (what == CHECK_VERIFICATION_CODE || what == APPUSER_CANCEL) {
                        try {
                            JSONObject jsonObject = new JSONObject(httpResult);
                            String status = jsonObject.getString("status");
                            JSONObject jsonObject1 = new JSONObject(status);
                            int code = jsonObject1.getInt("code");
                            if (code == 0) {
                                // Check and cancel both end in this one callback, so a view that
                                // starts both must remember which request it made.
                                mvpView.onSuccess();
                            } else {
                                String message = jsonObject1.getString("message");
                                mvpView.onError(message, code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(httpResult);
                        String status = jsonObject.getString("status");
                        JSONObject jsonObject1 = new JSONObject(status);
                        int code = jsonObject1.getInt("code");
                        if (code == 0) {
                            // On a successful send, the raw "data" string goes to the view.
                            String data = jsonObject.getString("data");
                            mvpView.testSetCode(data);
                        } else {
                            String message = jsonObject1.getString("message");
                            mvpView.onError(message, code);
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
     * 获取 手机 验证 码
     */

    public void sendVerificationCode(String phone) {
        // An invalid phone ends the call here, with no request and no callback from this
        // presenter.
        if (!checkNumber(phone)) {
            return;
        }
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        final SendVerificationParams parameter = new SendVerificationParams();
        parameter.setPhone(phone);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.verifyCodeSendUrl, RequestMethod.POST);
        // The body is the JSON form of the params object, holding only the phone.
        request.setDefineRequestBodyForJson(JSON.toJSONString(parameter));
        httpManager.executeRequest(mActivity, SEND_VERIFICATION_CODE, request, httpListener, false, true);
    }

    /**
     * 验证 手机 验证 码
     */
    public void checkVerificationCode(String phone, String code) {
        // Both phone and code must pass before the check request is built.
        if (!checkCode(phone, code)) {
            return;
        }
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        final CheckVerificationParams parameter = new CheckVerificationParams();
        parameter.setPhone(phone);
        parameter.setCode(code);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.verifyCodeVerifyUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(parameter));
        httpManager.executeRequest(mActivity, CHECK_VERIFICATION_CODE, request, httpListener, false, false);
    }

    /**
     * 判断 验证 码 是否   正确
     */
    private boolean checkCode(String number, String code) {
        // Because && short-circuits, the code is validated only after the phone passes.
        return checkNumber(number) && TextUtil.validateCode(mActivity, code);
    }

    /**
     * 判断 手机 号码 是否 正确
     */
    private boolean checkNumber(String number) {
        return TextUtil.validatePhone(mActivity, number);
    }

    /**
     * 注销 用户
     */
    public void cancelUser(String phone, String code) {
        if (!checkCode(phone, code)) {
            return;
        }
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        // Cancelling reuses the check params, so its body matches the check request; only the URL
        // and the request id differ.
        final CheckVerificationParams parameter = new CheckVerificationParams();
        parameter.setPhone(phone);
        parameter.setCode(code);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.userCloseUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(parameter));
        httpManager.executeRequest(mActivity, APPUSER_CANCEL, request, httpListener, false, false);
    }


}
