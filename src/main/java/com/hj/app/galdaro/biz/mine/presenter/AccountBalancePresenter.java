/*
 * Fetches the employee's account balance and hands it to an IUserBalanceView. getBalance builds a
 * POST to the balance URL and queues it through the HttpManager taken from ServiceLocator, tagged
 * GET_BALANCE. The shared httpListener then checks for HTTP 200 and reads the status object's
 * code. On code 0 it parses "data" into an AccountBalanceBean for setBalance; otherwise it passes
 * the server message to onError. The Activity given to the constructor is the context every
 * request runs under.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.bean.AccountBalanceBean;
import com.hj.app.galdaro.biz.mine.view.IUserBalanceView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import service.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBalancePresenter extends BasePresenter<IUserBalanceView> {

    private Activity mActivity;
    /**
     * Request tag passed to executeRequest and matched in onSucceed to pick the parsing branch.
     */
    private static final int GET_BALANCE = 0;

    /**
     * 构造
     */
    public AccountBalancePresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * 员工账号余额信息
     */
    public void getBalance(String token, String appUserId) {
        // 获取网络请求管理实例
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        // 获得请求对象
        Request<String> request = NoHttp.createStringRequest(ApiUrls.remainingMoneyUrl, RequestMethod.POST);
        // 添加到请求队列
        httpManager.executeRequest(mActivity, GET_BALANCE, request, httpListener, false, true);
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
                switch (what) {
                    case GET_BALANCE:
                        // 成功回调
                        try {
                            // The body must be a JSON object with a "status" entry; that entry is
                            // read as text and then parsed a second time into statusObj.
                            JSONObject responseObj = new JSONObject(responseString);
                            String status = responseObj.getString("status");

                            JSONObject statusObj = new JSONObject(status);
                            int code = statusObj.getInt("code");
                            if (code == 0) {
                                // 获取数据
                                AccountBalanceBean data = JSON.parseObject(responseObj.getString("data"),
                                        AccountBalanceBean.class);
                                // A "data" value that fastjson turns into null, such as JSON null,
                                // is reported as onError with an empty message and code 0 instead
                                // of reaching setBalance.
                                if (null == data) {
                                    // 响应数据为空
                                    mvpView.onError("", 0);
                                } else {
                                    //回调账号信息数据
                                    mvpView.setBalance(data);
                                }
                            } else {
                                // 请求错误
                                String message = statusObj.getString("message");
                                // A non-zero server code goes to the view unchanged, together with
                                // the server's message.
                                mvpView.onError(message, code);
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing key ends here; the error is only
                            // printed and the view gets no callback.
                            e.printStackTrace();
                        }
                        break;
                }
            }

        }

        // Failed requests arrive here, and nothing is sent to the view.
        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };
}
