/*
 * Requests a balance for the insurance screens. getBalance posts to the balance URL through
 * HttpManager with the id INSURANCE_BALANCE, and httpListener parses the reply. On status code 0,
 * the data object is mapped to an InsuranceBalanceBean and its balance is passed to setBalance.
 * Any other code goes to onError with the server's message and that code.
 */
package com.hj.app.galdaro.biz.insurance.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceBalanceBean;
import com.hj.app.galdaro.biz.insurance.view.IInsuranceBalanceView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;

/**
 * @package：com.hj.app.galdaro.biz.insurance.presenter
 * @class name：InsuranceBalancePresenter
 * @description 保险获取余额
 */
public class InsuranceBalancePresenter extends BasePresenter<IInsuranceBalanceView> {
    private Activity mActivity;
    private final int INSURANCE_BALANCE = 0;

    public InsuranceBalancePresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 获取用户余额
     */
    public void getBalance() {
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        Request<String> request = NoHttp.createStringRequest(ApiUrls.walletBalanceUrl, RequestMethod.POST);
        // The request carries no body, and unlike the home requests, the last argument here is
        // true.
        mHttpManager.executeRequest(mActivity, INSURANCE_BALANCE, request, httpListener, false, true);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
            if (responseCode == 200) {
                String result = response.get();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("status");
                    // status is a nested object; its text is parsed a second time so that code and
                    // message can be read.
                    JSONObject status = new JSONObject(code);
                    int responseCode1 = status.getInt("code");
                    if (responseCode1 == 0) {
                        String data = jsonObject.getString("data");
                        switch (what) {
                            case INSURANCE_BALANCE:
                                // If the data text is null, parseObject returns null, and the
                                // check below skips setBalance.
                                InsuranceBalanceBean bean = JSON.parseObject(data, InsuranceBalanceBean.class);
                                if (bean != null) {
                                    mvpView.setBalance(bean.getBalance());
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // For example, a reply with code 1 and a message reaches onError as that
                        // message with code 1, and the switch is skipped.
                        String message = status.getString("message");
                        mvpView.onError(message, responseCode1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };
}
