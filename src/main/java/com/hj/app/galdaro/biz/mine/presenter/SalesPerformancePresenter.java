/*
 * Fetches one user's sales performance for a given date and hands it to SalesPerformanceView.
 * setSalesPerformance builds a JSON POST body from the user id and date and sends it through the
 * HttpManager looked up in ServiceLocator, tagged GET_SALES_PERFORMANCE. The shared httpListener
 * later receives the reply, checks that tag and the status code, and calls either
 * setSalesPerformance or onError on the view.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.bean.SalesPerformanceBean;
import com.hj.app.galdaro.biz.mine.params.SalesPerformanceParams;
import com.hj.app.galdaro.biz.mine.view.SalesPerformanceView;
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
 * 我的销售业绩Presenter
 */

public class SalesPerformancePresenter extends BasePresenter<SalesPerformanceView>{

    /**
     * Request tag passed to executeRequest and matched against what in onSucceed; only replies
     * carrying it are parsed.
     */
    private static final int GET_SALES_PERFORMANCE = 0x00;
    private Activity mActivity;

    public SalesPerformancePresenter(Activity activity) {
        this.mActivity = activity;
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only HTTP 200 replies are read; any other code that reaches onSucceed produces no
            // view callback.
            if(response.getHeaders().getResponseCode() == 200){
                String result = response.get();
                if(what == GET_SALES_PERFORMANCE){
                    try {
                        JSONObject json = new JSONObject(result);
                        // getString returns the status value as JSON text, so it is parsed a
                        // second time to read code and message; a missing key or malformed body
                        // throws JSONException and ends in the catch with no view callback.
                        String status = json.getString("status");
                        JSONObject json_status = new JSONObject(status);
                        int code = json_status.getInt("code");
                        // Code 0 means the server accepted the request; any other code is
                        // forwarded with the server's message, so code 4011 would reach
                        // onError(message, 4011).
                        if(code == 0){
                            SalesPerformanceBean bean = JSON.parseObject(json.getString("data"),SalesPerformanceBean.class);
                            // A null bean is reported as onError with an empty message and code 0,
                            // the same signal the other presenters use for empty results.
                            if(bean == null){
                                mvpView.onError("",0);
                                return;
                            }

                            mvpView.setSalesPerformance(bean);
                        }else {
                            String msg = json_status.getString("message");
                            mvpView.onError(msg,code);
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

    public void setSalesPerformance(String token,String appUserId, String date){
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        SalesPerformanceParams params = new SalesPerformanceParams();
        params.setAppUserId(appUserId);
        params.setDate(date);

        Request<String> request = NoHttp.createStringRequest(ApiUrls.orderFindSaleManageUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        httpManager.executeRequest(mActivity,GET_SALES_PERFORMANCE,request,httpListener,false,true);

    }

}
