/*
 * Asks the server for the latest app version information relative to the installed version code
 * and hands the result to UpgradeVersionView. getLastVersionInfo posts that code as JSON and
 * passes its showLoading argument straight through as the last executeRequest flag. httpListener
 * parses the reply tagged UPGRADE_VERSION.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.galdaro.custclothes.module.main.bean.UpgradeVersionBean;
import com.hj.app.galdaro.biz.mine.params.UpgradeVersionParams;
import com.hj.app.galdaro.biz.mine.view.UpgradeVersionView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.util.AppVersionUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;

public class UpgradeVersionPresenter extends BasePresenter<UpgradeVersionView>{

    private final int UPGRADE_VERSION = 0x00;

    private Activity mActivity;

    public UpgradeVersionPresenter(Activity activity) {
        this.mActivity = activity;
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {

            // Anything other than HTTP 200 is dropped without a view callback.
            if(response.getHeaders().getResponseCode() == 200){
                String result = response.get();
                if(what == UPGRADE_VERSION){
                    try {
                        JSONObject json = new JSONObject(result);
                        String status = json.getString("status");
                        // The status value is re-parsed from its JSON text; malformed input ends
                        // in the catch with no callback.
                        JSONObject statusJson = new JSONObject(status);
                        int code = statusJson.getInt("code");
                        if(code == 0){  //请求成功

                            //解析返回的数据
                            UpgradeVersionBean bean = JSON.parseObject(json.getString("data"),UpgradeVersionBean.class);

                            // The parsed bean goes to setVersionInfo unchanged; deciding what to
                            // show is left to the view.
                            mvpView.setVersionInfo(bean);
                        }else  if(code == 4011){
                            String msg = statusJson.getString("message");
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

    public void getLastVersionInfo( boolean showLoading){
        HttpManager httpManager  = (HttpManager) ServiceLocator.get("HTTP");

        UpgradeVersionParams params = new UpgradeVersionParams();
        // The installed version code is sent so the server can answer relative to it.
        params.setVersion(AppVersionUtil.getVersionCode(mActivity));
        Request<String> request = NoHttp.createStringRequest(ApiUrls.appVersionInfoUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));

        // showLoading is the only flag the caller controls; the false before it is fixed, as in
        // the other presenters.
        httpManager.executeRequest(mActivity,UPGRADE_VERSION, request,httpListener , false , showLoading);

    }


}
