/*
 * Loads sales performance for a user or for a store on a given date and hands the parsed bean to
 * the view. The two request methods post different parameter objects to different endpoints,
 * tagged GET_SALES_LIST and GET_STORE_PERFORMANCE, and share one listener. Unlike the other
 * presenters here, the listener unwraps the status envelope and reads data before looking at the
 * tag. So any code-0 reply must carry data, whichever request it answers. Non-zero codes go to
 * onError with the server message for either tag.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;
import service.ServiceLocator;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.bean.SalesListBean;
import com.hj.app.galdaro.biz.mine.bean.StorePerformanceBean;
import com.hj.app.galdaro.biz.mine.params.SalesPerformanceParams;
import com.hj.app.galdaro.biz.mine.params.StorePerformanceParams;
import com.hj.app.galdaro.biz.mine.view.SalesListView;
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
 * 业绩列表页，Presenter
 */
public class SalesListPresenter extends BasePresenter<SalesListView> {

    /**
     * Distinct tags let the shared listener route each reply to the matching view method.
     */
    private static final int GET_SALES_LIST = 0;
    private static final int GET_STORE_PERFORMANCE = 1;

    private Activity mActivity;

    public SalesListPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * The body carries appUserId and date. The date string is sent as given, with no format check
     * here.
     */
    public void getSalesPerformance(String userName, String userId, String date) {
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        SalesPerformanceParams salesListParams = new SalesPerformanceParams();
        salesListParams.setAppUserId(userId);
        salesListParams.setDate(date);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.superiorAchievementUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(salesListParams));
        httpManager.executeRequest(mActivity, GET_SALES_LIST, request, httpListener, false, true);
    }

    /**
     * The body carries storeId and date and goes to the store endpoint under the second tag.
     */
    public void getStorePerformance(String userName, String storeId, String date) {
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        StorePerformanceParams storePerformanceParams = new StorePerformanceParams();
        storePerformanceParams.setStoreId(storeId);
        storePerformanceParams.setDate(date);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.storeAchievementByStoreIdUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(storePerformanceParams));
        httpManager.executeRequest(mActivity, GET_STORE_PERFORMANCE, request, httpListener, false, true);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Non-200 replies end here for both requests, without a view callback.
            if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                String jsonStr = response.get();
                try {
                    JSONObject resultJson = new JSONObject(jsonStr);
                    String status = resultJson.getString("status");
                    JSONObject statusJson = new JSONObject(status);
                    int code = statusJson.getInt("code");
                    if (code == 0) {
                        // data is read before the tag is checked. A code-0 reply without data
                        // therefore throws and is caught below with no view callback.
                        String data = resultJson.getString("data");
                        // A code-0 reply with any other tag matches neither branch and calls
                        // nothing on the view.
                        if (what == GET_SALES_LIST) {
                            SalesListBean salesListBean = JSON.parseObject(data, SalesListBean.class);
                            // For the sales list only a null result counts as empty, and it
                            // becomes onError with an empty message and code 0.
                            if (salesListBean == null) {
                                mvpView.onError("", 0);
                            } else {
                                mvpView.setSalesList(salesListBean);
                            }
                        } else if (what == GET_STORE_PERFORMANCE) {
                            StorePerformanceBean storePerformance = JSON.parseObject(data, StorePerformanceBean.class);
                            // The store result also counts as empty when its toString is empty;
                            // like a null result, it is reported as onError with an empty message
                            // and code 0.
                            if (storePerformance != null && !"".equals(storePerformance.toString())) {
                                mvpView.setStorePerformanceByStoreId(storePerformance);
                            } else {
                                mvpView.onError("", 0);
                            }
                        }
                    } else {
                        String message = statusJson.getString("message");
                        mvpView.onError(message, code);
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing status, code or message key ends here, so the
                    // view is not told.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };
}
