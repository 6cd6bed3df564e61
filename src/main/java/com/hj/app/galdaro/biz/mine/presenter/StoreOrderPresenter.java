/*
 * Loads one page of store orders for a user and passes the list to IUserOrderView. getOrder stores
 * the requested pageSize in a field and posts the page parameters as JSON, tagged GET_ORDER. When
 * the reply arrives, httpListener compares the returned count with that stored pageSize to tell
 * the view whether this was the last page.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.bean.StoreOrderBean;
import com.hj.app.galdaro.biz.mine.params.GetOrdersParams;
import com.hj.app.galdaro.biz.mine.view.IUserOrderView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;

/**
 * 说明:专柜订单
 */

public class StoreOrderPresenter extends BasePresenter<IUserOrderView>{

    private Activity mActivity;
    /**
     * Page size of the most recent getOrder call, kept so the reply handler can judge whether the
     * returned page was full.
     */
    private int pageSize;

    private static final int GET_ORDER = 0x000;

    public StoreOrderPresenter(Activity activity){
        this.mActivity = activity;
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if(response.getHeaders().getResponseCode() == 200){
                String result = response.get();
                if(what == GET_ORDER){
                    try {
                        JSONObject json = new JSONObject(result);
                        String status = json.getString("status");
                        JSONObject json_status = new JSONObject(status);
                        int code = json_status.getInt("code");
                        if(code == 0){
                            List<StoreOrderBean> list = JSON.parseArray(json.getString("data"), StoreOrderBean.class);
                            // A null list, or one whose toString is "[]", is reported as
                            // onError("", 0) rather than passed to setOrder as an empty page.
                            if(list == null || "[]".equals(list.toString()) || "".equals(list.toString())){
                                mvpView.onError("",0);
                            }else {
                                // The flag is true when fewer rows came back than were requested:
                                // with pageSize 10, a reply of 7 orders gives true and one of 10
                                // orders gives false. So a full final page is only detected by the
                                // next, empty request.
                                mvpView.setOrder(list,list.size() < pageSize);
                            }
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

    /**
     * @param userId 用户id;
     * @param pageNo 当前页;
     * @param pageSize 每页大小
     * */
    public void getOrder(String userId,String appUserId,int pageNo,int pageSize){
        // Must be set before the request is sent, because the reply handler reads it.
        this.pageSize = pageSize;
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        GetOrdersParams params = new GetOrdersParams();
        params.setAppUserId(userId);
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);

        Request<String> request = NoHttp.createStringRequest(ApiUrls.orderListByStoreUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        httpManager.executeRequest(mActivity,GET_ORDER,request,httpListener,false,true);


    }


}
