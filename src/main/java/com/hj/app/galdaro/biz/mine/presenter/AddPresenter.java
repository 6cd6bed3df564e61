/*
 * Adds a subordinate user. addSubordinate validates the phone number and name, then posts an
 * AddParams body holding the phone, real name and role type to the user-add URL, tagged
 * ADD_SUBORDINATE. The shared httpListener reports status code 0 as onSuccess and any other code
 * as onError with the server's message.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.params.AddParams;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.util.TextUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import service.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPresenter extends BasePresenter<IMvpView> {

    private Activity mActivity;
    /**
     * Instance constant that the listener compares what against; its value only has to differ from
     * other tags this listener handles.
     */
    private final int ADD_SUBORDINATE = 0;


    /**
     * 构造
     */
    public AddPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * 添加下级用户
     */
    public void addSubordinate(String phoneNumber, String userName, String addRole, String token) {

        // On a failed check the helper has already shown a message, so this just stops.
        if (!validate(phoneNumber, userName)) {
            return;
        }

        // 获取网络请求管理实例
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        // 创建实体类
        AddParams addParams = new AddParams();
        addParams.setPhone(phoneNumber);
        addParams.setRealName(userName);
        // addRole is sent as the type string without any check.
        addParams.setType(addRole);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.userAddUrl, RequestMethod.POST);
        // 设置请求参数
        request.setDefineRequestBodyForJson(JSON.toJSONString(addParams));
        // 添加到请求队列
        httpManager.executeRequest(mActivity, ADD_SUBORDINATE, request, httpListener, false, true);
    }

    /**
     * The phone number is checked first by TextUtil.validatePhone, then the name; either failure
     * stops the request.
     */
    private boolean validate(String phoneNumber, String userName) {

        if (!TextUtil.validatePhone(mActivity, phoneNumber)) {
            return false;
        }

        // userName must be non-null, since isEmpty is called on it, and a name of only spaces
        // passes this check.
        if (userName.isEmpty()) {
            showToast(mActivity, mActivity.getString(R.string.pls_input_name));
            return false;
        }

        return true;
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
                if (what == ADD_SUBORDINATE) {
                    try {
                        JSONObject responseObj = new JSONObject(responseString);
                        String status = responseObj.getString("status");

                        JSONObject statusObj = new JSONObject(status);
                        int code = statusObj.getInt("code");
                        if (code == 0) {
                            // 添加成功
                            mvpView.onSuccess();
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

        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };
}
