/*
 * Uploads this device's identifier and model to the mobile-info URL. uploadDeviceInfo reads both
 * values from DeviceUtil, sets type to 1, and queues a JSON POST tagged UPLOAD_DEVICE_INFO,
 * passing false as the last executeRequest flag where the other presenters here pass true or a
 * caller value. On HTTP 200 and status code 0 the listener calls onSuccess only when a view is
 * present. Non-zero codes and failed requests produce no callback.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.params.DeviceInfoParams;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.util.DeviceUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import service.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoPresenter extends BasePresenter<IMvpView>{

    private Activity mActivity;
    private final int UPLOAD_DEVICE_INFO = 0;

    /**
     * 构造
     */
    public DeviceInfoPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * 上传设备信息
     */
    public void uploadDeviceInfo() {

        // 获取网络请求管理实例
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        // 创建实体类
        DeviceInfoParams deviceInfoParams = new DeviceInfoParams();
        // The device id lookup needs the Activity as its context, while the model lookup needs
        // none.
        deviceInfoParams.setCode(DeviceUtil.getDeviceId(mActivity));
        deviceInfoParams.setType(1);
        deviceInfoParams.setModels(DeviceUtil.getDeviceModel());
        Request<String> request = NoHttp.createStringRequest(ApiUrls.mobileInfoUrl, RequestMethod.POST);
        // 设置请求参数
        request.setDefineRequestBodyForJson(JSON.toJSONString(deviceInfoParams));
        // 添加到请求队列
        httpManager.executeRequest(mActivity, UPLOAD_DEVICE_INFO, request, httpListener, false, false);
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
                if (what == UPLOAD_DEVICE_INFO) {
                    try {
                        JSONObject responseObj = new JSONObject(responseString);
                        String status = responseObj.getString("status");

                        JSONObject statusObj = new JSONObject(status);
                        int code = statusObj.getInt("code");
                        // Non-zero status codes are not passed to the view at all.
                        if (code == 0) {
                            // 成功回调
                            if (mvpView != null) {
                                mvpView.onSuccess();
                            }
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

}
