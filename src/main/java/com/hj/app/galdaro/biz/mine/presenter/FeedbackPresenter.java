/*
 * Checks a feedback form on the device, then posts it as a JSON body to the public feedback
 * endpoint and reports the server's verdict to the attached view. sendFeedback calls validate
 * first and returns quietly when it fails, because validate has already shown a toast. The request
 * is tagged SEND_FEEDBACK, and httpListener uses that tag to recognise the reply. A status code of
 * 0 becomes onSuccess; any other code sends the server message and code to onError.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;
import service.ServiceLocator;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.params.FeedbackParams;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.util.TextUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈
 */
public class FeedbackPresenter extends BasePresenter<IMvpView> {
    /**
     * Request tag given to executeRequest and echoed back as what in the listener.
     */
    private final int SEND_FEEDBACK = 0;

    private Activity mActivity;

    public FeedbackPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Checks in a fixed order and stops at the first failure with one toast. The content must be
     * non-empty. A non-empty userId then passes with no contact check. Otherwise the contact must
     * be non-empty and pass the phone or the email check; for example userId "" with contact "abc"
     * fails both and shows the phone-or-email error. Every argument must be non-null, since
     * isEmpty is called on each.
     */
    private boolean validate(String feedbackContent, String userId, String contact) {
        if (feedbackContent.isEmpty()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.no_feedback_content));
            return false;
        }
        if (!userId.isEmpty()) return true;
        if (contact.isEmpty()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.no_feedback_contact));
            return false;
        }
        if (!TextUtil.validatePhone(mActivity, contact, false) &&
                !TextUtil.validateEmail(mActivity, contact, false)) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.error_phone_or_email));
            return false;
        }

        return true;
    }

    public void sendFeedback(String feedbackContent, String userId, String contact) {
        if (!validate(feedbackContent, userId, contact)) return;

        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        FeedbackParams feedbackParams = new FeedbackParams();
        feedbackParams.setContent(feedbackContent);
        // An empty userId becomes null, which fastjson omits from the body by default. Any other
        // value must parse as an int, or parseInt throws NumberFormatException here, after
        // validation has passed.
        feedbackParams.setUserId(userId.isEmpty() ? null : Integer.valueOf(Integer.parseInt(userId)));
        feedbackParams.setConcatInfo(contact);
        Request<String> resetPwdRequest = NoHttp.createStringRequest(ApiUrls.publicFeedbackUrl, RequestMethod.POST);
        resetPwdRequest.setDefineRequestBodyForJson(JSON.toJSONString(feedbackParams));
        httpManager.executeRequest(mActivity, SEND_FEEDBACK, resetPwdRequest, httpListener, false, true);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only an HTTP 200 reply is parsed; any other status ends with no view callback.
            if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                String jsonStr = response.get();
                if (what == SEND_FEEDBACK) {
                    try {
                        JSONObject resultJson = new JSONObject(jsonStr);
                        String status = resultJson.getString("status");
                        // status is read as text and parsed again to reach code and message.
                        JSONObject statusJson = new JSONObject(status);
                        int code = statusJson.getInt("code");
                        if (code == 0) {
                            mvpView.onSuccess();
                        } else {
                            String message = statusJson.getString("message");
                            mvpView.onError(message, code);
                        }
                    } catch (JSONException e) {
                        // A malformed body or a missing key ends here without a view callback.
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
