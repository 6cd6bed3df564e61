/*
 * Loads a page of feedback messages for an IUserFeedbackInfoView. getFeedbackInfo remembers
 * pageSize, posts the page number and size as a FeedbackInfoParams JSON body tagged
 * GET_FEEDBACK_INFO, and forwards ifShow as the last executeRequest flag. The listener parses
 * "data" as FeedbackMsgBean items and calls setFeedbackInfo with a last-page flag computed from
 * the stored pageSize. An empty page and non-zero codes both go to onError.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.bean.FeedbackMsgBean;
import com.hj.app.galdaro.biz.mine.params.FeedbackInfoParams;
import com.hj.app.galdaro.biz.mine.view.IUserFeedbackInfoView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import service.ServiceLocator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackInfoPresenter extends BasePresenter<IUserFeedbackInfoView> {

    private Activity mActivity;

    private final int GET_FEEDBACK_INFO = 0;
    /**
     * Holds the latest requested page size, which the listener reads to work out the last-page
     * flag.
     */
    private int pageSize;

    /**
     * 构造
     */
    public FeedbackInfoPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * 获取反馈信息列表
     */
    public void getFeedbackInfo(int pageNo, int pageSize, String token, boolean ifShow) {
        // Must be set before the request is queued, because the response handler compares the
        // result count against it.
        this.pageSize = pageSize;

        // 获取网络请求管理实例
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        // 创建实体类
        FeedbackInfoParams feedbackInfoParams = new FeedbackInfoParams();
        feedbackInfoParams.setPageNo(pageNo);
        feedbackInfoParams.setPageSize(pageSize);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.feedbackListUrl, RequestMethod.POST);
        // 设置请求参数
        request.setDefineRequestBodyForJson(JSON.toJSONString(feedbackInfoParams));
        // 添加到请求队列
        httpManager.executeRequest(mActivity, GET_FEEDBACK_INFO, request, httpListener, false, ifShow);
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
                try {
                    JSONObject responseObj = new JSONObject(responseString);
                    String status = responseObj.getString("status");

                    JSONObject statusObj = new JSONObject(status);
                    int code = statusObj.getInt("code");
                    // This listener checks the status code before the request tag, so a non-zero
                    // code is reported as an error whatever the tag.
                    if (code == 0) {
                        // "data" is read on every successful status before the tag check; if the
                        // key is missing, an exception is thrown and the catch ends the handling.
                        String data = responseObj.getString("data");
                        if (what == GET_FEEDBACK_INFO) {
                            // With pageSize 10, four items give isLastPage true and ten items give
                            // false.
                            List<FeedbackMsgBean> feedbackMsgBeans = JSON.parseArray(data, FeedbackMsgBean.class);
                            // A null result or an empty list ("[]") is reported as onError with an
                            // empty message and code 0, so setFeedbackInfo never receives an empty
                            // page.
                            if (null == feedbackMsgBeans || feedbackMsgBeans.toString().equals("[]") || feedbackMsgBeans.toString().equals("")) {
                                // 响应数据为空
                                mvpView.onError("", 0);
                            } else {
                                //回调反馈信息数据
                                mvpView.setFeedbackInfo(feedbackMsgBeans, feedbackMsgBeans.size() < pageSize ? true : false);
                            }
                        }
                    } else {
                        // 请求错误
                        String message = statusObj.getString("message");
                        // A non-zero code is forwarded with the server's message.
                        mvpView.onError(message, code);
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed, and the view gets no callback.
                    e.printStackTrace();
                }

            }
        }

        // Failed requests arrive here, and nothing is sent to the view.
        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };
}
