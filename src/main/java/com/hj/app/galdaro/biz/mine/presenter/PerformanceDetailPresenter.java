/*
 * Requests one year's performance figures for a given user and passes the parsed result to the
 * view. getPerformanceDetail puts year and appUserId into an AccountBalanceParams body and posts
 * it tagged GET_PERFORMANCE_DETAIL. httpListener then unwraps the status envelope. On code 0 the
 * data object becomes a YearPerformanceBean for setPerformanceDetail; otherwise onError gets the
 * server message and code.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;
import service.ServiceLocator;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.bean.YearPerformanceBean;
import com.hj.app.galdaro.biz.mine.params.AccountBalanceParams;
import com.hj.app.galdaro.biz.mine.view.PerformanceDetailView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业绩详情页，Presenter
 */
public class PerformanceDetailPresenter extends BasePresenter<PerformanceDetailView> {
    /**
     * Only tag this presenter sends, checked by the listener before any parsing of the envelope.
     */
    private static final int GET_PERFORMANCE_DETAIL = 0;

    private Activity mActivity;

    public PerformanceDetailPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * The body carries year as a number and userId as the string field appUserId.
     */
    public void getPerformanceDetail(String userName, String userId, int year) {
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        AccountBalanceParams accountBalanceParams = new AccountBalanceParams();
        accountBalanceParams.setYear(year);
        accountBalanceParams.setAppUserId(userId);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.statementStoreResultsUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(accountBalanceParams));
        httpManager.executeRequest(mActivity, GET_PERFORMANCE_DETAIL, request, httpListener, false, true);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only HTTP 200 replies are parsed; others end with no view callback.
            if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                String jsonStr = response.get();
                if (what == GET_PERFORMANCE_DETAIL) {
                    try {
                        JSONObject resultJson = new JSONObject(jsonStr);
                        String status = resultJson.getString("status");
                        // status is read as text and parsed again to get code and message.
                        JSONObject statusJson = new JSONObject(status);
                        int code = statusJson.getInt("code");
                        if (code == 0) {
                            String data = resultJson.getString("data");
                            YearPerformanceBean yearPerformance = JSON.parseObject(data, YearPerformanceBean.class);
                            // A null parse result, or a bean whose toString is empty, is not
                            // passed to the view. Instead it is reported through onError with an
                            // empty message and code 0.
                            if (yearPerformance != null && !"".equals(yearPerformance.toString())) {
                                mvpView.setPerformanceDetail(yearPerformance);
                            } else {
                                mvpView.onError("", 0);
                            }
                        } else {
                            String message = statusJson.getString("message");
                            mvpView.onError(message, code);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing status, code, data or message key ends here
                        // with no view callback.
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
