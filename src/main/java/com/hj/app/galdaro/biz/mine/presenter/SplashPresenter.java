/*
 * Requests the splash image from the start image endpoint and passes the returned data string to
 * SplashView. getSplashImg sends a POST tagged SPLASH with the last executeRequest flag false, and
 * httpListener handles the reply. Only status code 0 reaches the view; other codes, non-200
 * replies and parse failures end without any callback.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.view.SplashView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;

public class SplashPresenter extends BasePresenter<SplashView> {

    private final int SPLASH = 0x00;
    private Activity mActivity;

    public SplashPresenter(Activity activity){
        this.mActivity = activity;
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if(response.getHeaders().getResponseCode() == 200){
                String result = response.get();
                if(what == SPLASH){
                    try {
                        JSONObject json = new JSONObject(result);
                        String status = json.getString("status");
                        JSONObject json_status = new JSONObject(status);

                        int code = json_status.getInt("code");
                        if(code == 0){
                            // The data field is passed on as a plain string, with no further
                            // parsing.
                            String img = json.getString("data");
                            // mvpView is checked for null here, so a reply that arrives with no
                            // view attached is dropped.
                            if(mvpView != null)
                                mvpView.setSplashImg(img);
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


    public void getSplashImg(){
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        // No request body is set, so the endpoint is called with POST and no parameters.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.startImgUrl, RequestMethod.POST);
        httpManager.executeRequest(mActivity,SPLASH,request,httpListener,false,false);
    }

}
