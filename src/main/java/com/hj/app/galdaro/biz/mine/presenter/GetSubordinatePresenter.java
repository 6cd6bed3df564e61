/*
 * Fetches one page of users from the user-list-by-creator endpoint and hands them to the view as a
 * list. getSubordinate puts the page numbers into a JSON POST body tagged GET_SUBORDINATE.
 * httpListener checks that tag and unwraps the status envelope. On code 0 it parses the data array
 * into UserInfoBean objects for setSubordinates; other codes go to onError with the server
 * message.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;
import service.ServiceLocator;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.params.GetSubordinateParams;
import com.hj.app.galdaro.biz.mine.view.IUserGetSubordinateView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSubordinatePresenter extends BasePresenter<IUserGetSubordinateView> {

    private final int GET_SUBORDINATE = 0;

    private Activity mActivity;

    public GetSubordinatePresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * The body carries only pageNo and pageSize, passed through as given with no range check here.
     */
    public void getSubordinate(int pageNo, int pageSize, String loginToken) {

        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        GetSubordinateParams getSubordinateParams = new GetSubordinateParams();
        getSubordinateParams.setPageNo(pageNo);
        getSubordinateParams.setPageSize(pageSize);
        Request<String> getSubordinateRequest = NoHttp.createStringRequest(ApiUrls.userListByCreatorUrl, RequestMethod.POST);
        getSubordinateRequest.setDefineRequestBodyForJson(JSON.toJSONString(getSubordinateParams));
        httpManager.executeRequest(mActivity, GET_SUBORDINATE, getSubordinateRequest, httpListener, false, true);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Non-200 replies are dropped with no view callback.
            if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                String jsonStr = response.get();
                if (what == GET_SUBORDINATE) {
                    try {

                        JSONObject resultJson = new JSONObject(jsonStr);
                        String status = resultJson.getString("status");
                        JSONObject statusJson = new JSONObject(status);
                        int code = statusJson.getInt("code");
                        if (code == 0) {
                            // data must be a JSON array; parseArray maps each element to one
                            // UserInfoBean, keeping the server's order.
                            String data = resultJson.getString("data");
                            List<UserInfoBean> subordinates = JSON.parseArray(data, UserInfoBean.class);
                            mvpView.setSubordinates(subordinates);
                        } else {
                            String message = statusJson.getString("message");
                            mvpView.onError(message, code);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing status, code, data or message key ends here
                        // without notifying the view.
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
