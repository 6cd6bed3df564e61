/*
 * Loads one page of the store's account statement for an IUserAccountDetailView. getBalance stores
 * the requested pageSize, serializes appUserId, page number and page size into an
 * AccountDetailParams JSON body, and queues a POST tagged GET_ACCOUNT_DETAIL through the
 * HttpManager from ServiceLocator. The shared httpListener then checks for HTTP 200 and status
 * code 0. It parses "data" as a list of AccountDetailBean and calls setDetail with a last-page
 * flag derived from the remembered pageSize. An empty page and server errors both go to onError.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.bean.AccountDetailBean;
import com.hj.app.galdaro.biz.mine.params.AccountDetailParams;
import com.hj.app.galdaro.biz.mine.view.IUserAccountDetailView;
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

public class AccountDetailPresenter extends BasePresenter<IUserAccountDetailView> {

    private Activity mActivity;
    /**
     * Size of the most recently requested page; onSucceed compares each result count against it,
     * so requests made with different sizes all share the latest value.
     */
    private int pageSize;
    private static final int GET_ACCOUNT_DETAIL = 0;

    /**
     * 构造
     */
    public AccountDetailPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * 获取账户流水明细
     */
    public void getBalance(String appUserId, String token, int pageIndex, int pageSize) {
        // Stored before the request is queued, because the response handler reads it to decide
        // whether this was the last page.
        this.pageSize = pageSize;

        // 获取网络请求管理实例
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        // 创建实体类
        AccountDetailParams accountDetailParams = new AccountDetailParams();
        accountDetailParams.setAppUserId(appUserId);
        // pageIndex is passed through unchanged as pageNo.
        accountDetailParams.setPageNo(pageIndex);
        accountDetailParams.setPageSize(pageSize);

        // 获得请求对象
        Request<String> request = NoHttp.createStringRequest(ApiUrls.statementListByStoreUrl, RequestMethod.POST);
        // 设置请求参数
        request.setDefineRequestBodyForJson(JSON.toJSONString(accountDetailParams));
        // 添加到请求队列
        httpManager.executeRequest(mActivity, GET_ACCOUNT_DETAIL, request, httpListener, false, true);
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
                    case GET_ACCOUNT_DETAIL:
                        // 成功回调
                        try {
                            JSONObject responseObj = new JSONObject(responseString);
                            String status = responseObj.getString("status");

                            JSONObject statusObj = new JSONObject(status);
                            int code = statusObj.getInt("code");
                            // On code 0, a page is the last one when it holds fewer rows than were
                            // requested. With pageSize 20, seven rows give true and twenty rows
                            // give false, which leaves room for another request.
                            if (code == 0) {
                                String data = responseObj.getString("data");
                                // 获取数据
                                List<AccountDetailBean> accountDetailBean = JSON.parseArray(data, AccountDetailBean.class);
                                // A null result or an empty list (whose toString is "[]") is
                                // reported as onError with an empty message and code 0, so a page
                                // with no rows never reaches setDetail.
                                if (null == accountDetailBean || accountDetailBean.toString().equals("[]") || accountDetailBean.toString().equals("")) {
                                    // 响应数据为空
                                    mvpView.onError("", 0);
                                } else {
                                    //回调账号信息数据
                                    mvpView.setDetail(accountDetailBean, accountDetailBean.size() < pageSize ? true : false);
                                }
                            } else {
                                // 请求错误
                                String message = statusObj.getString("message");
                                // A non-zero code is forwarded with the server's message.
                                mvpView.onError(message, code);
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing key is only printed, and the view gets
                            // no callback.
                            e.printStackTrace();
                        }
                        break;
                }
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };
}
