/*
 * Loads sales performance for the people or stores below the current user and routes the result to
 * one of SubordinateSalesPerformanceView's setters. Each of the three public methods posts a JSON
 * body to its own endpoint with a distinct request tag. The single httpListener switches on that
 * tag to choose how the data field is parsed, and for the subordinate request the user type given
 * to the constructor decides the bean type. Every branch reports non-zero status codes through
 * onError with the server message, and empty results through onError with an empty message and
 * code 0.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.bean.ManagerPerformanceBean;
import com.hj.app.galdaro.biz.mine.bean.StorePerformanceBean;
import com.hj.app.galdaro.biz.mine.bean.SupervisorPerformanceBean;
import com.hj.app.galdaro.biz.mine.params.SalesPerformanceParams;
import com.hj.app.galdaro.biz.mine.params.StorePerformanceParams;
import com.hj.app.galdaro.biz.mine.view.SubordinateSalesPerformanceView;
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

public class SubordinateSalesPerformancePresenter extends BasePresenter<SubordinateSalesPerformanceView> {

    private Activity mActivity;
    /**
     * Fixed at construction and read only when a GET_SUBORDINATE_SALES_PERFORMANCE reply arrives;
     * it must be non-null, because equals is called on it there.
     */
    private String userType;

    /**
     * The three tags must stay distinct, since the shared listener tells the replies apart only by
     * the what value.
     */
    private static final int GET_SUBORDINATE_SALES_PERFORMANCE = 0x00;          //下级销售业绩(根据身份)
    private static final int GET_SUPERVISOR_PERFORMANCE_OF_GENERAL_MANAGER = 0x01;
    private static final int GET_STORE_PERFORMANCE = 0x02;                  //根据加盟店id获取业绩

    public SubordinateSalesPerformancePresenter(Activity activity,String userType) {
        this.mActivity = activity;
        this.userType = userType;
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Non-200 replies and unknown tags fall through without any view callback.
            if(response.getHeaders().getResponseCode() == 200){
                String result = response.get();
                switch (what){
                    case GET_SUBORDINATE_SALES_PERFORMANCE:             //根据身份  获得对应的下级的销售业绩;
                        try {
                            JSONObject json = new JSONObject(result);
                            String status = json.getString("status");
                            // The status value is read as JSON text and re-parsed; a malformed
                            // body or a missing key lands in the catch and the view hears nothing.
                            JSONObject json_status = new JSONObject(status);
                            int code = json_status.getInt("code");
                            if(code == 0){
                                String data = json.getString("data");
                                // Role strings map to bean types: GENERAL_MANAGER and TOP_MANAGER
                                // get ManagerPerformanceBean lists, MANAGER and MANAGER_ASSISTANT
                                // get SupervisorPerformanceBean lists, and SUPERVISOR and
                                // SUPERVISOR_ASSISTANT get StorePerformanceBean lists. Any other
                                // user type matches no branch, so a successful reply produces no
                                // callback at all.
                                if(userType.equals("GENERAL_MANAGER")|| userType.equals("TOP_MANAGER") ){          //总经理,高级经理
                                    List<ManagerPerformanceBean> list = JSON.parseArray(data , ManagerPerformanceBean.class);
                                    // A null list, or one whose toString is "[]", counts as empty
                                    // and is reported as onError("", 0).
                                    if(list == null || "[]".equals(list.toString()) || "".equals(list.toString())){
                                        mvpView.onError("",0);
                                    }else {
                                        mvpView.setManagerPerformance(list);
                                    }
                                }else if (userType.equals("MANAGER") || userType.equals("MANAGER_ASSISTANT")){        //店经理,店经理助理
                                    // The same data field is parsed here into supervisor-level
                                    // rows for the MANAGER roles.
                                    List<SupervisorPerformanceBean> list = JSON.parseArray(data , SupervisorPerformanceBean.class);
                                    if(list == null || "[]".equals(list.toString()) || "".equals(list.toString())){
                                        mvpView.onError("",0);
                                    }else {
                                        mvpView.setSupervisorPerformance(list);
                                    }

                                }else if(userType.equals("SUPERVISOR") || userType.equals("SUPERVISOR_ASSISTANT")){        //店长,店长助理
                                    List<StorePerformanceBean> list = JSON.parseArray(data , StorePerformanceBean.class);
                                    if(list == null || "[]".equals(list.toString()) || "".equals(list.toString())){
                                        mvpView.onError("",0);
                                    }else {
                                        mvpView.setStorePerformance(list);
                                    }
                                }
                            }else {
                                String msg = json_status.getString("message");
                                mvpView.onError(msg,code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case GET_SUPERVISOR_PERFORMANCE_OF_GENERAL_MANAGER:
                        try {
                            JSONObject json = new JSONObject(result);
                            String status = json.getString("status");
                            JSONObject json_status = new JSONObject(status);
                            int code = json_status.getInt("code");
                            if(code == 0){
                                // This endpoint's data is parsed as a list of store rows and
                                // reuses setStorePerformance, the same setter the SUPERVISOR roles
                                // reach in the subordinate branch, so the view receives both
                                // through one method.
                                List<StorePerformanceBean> list = JSON.parseArray(json.getString("data") , StorePerformanceBean.class);
                                if(list == null || "[]".equals(list.toString())  || "".equals(list.toString())){
                                    mvpView.onError("",0);
                                }else {
                                    mvpView.setStorePerformance(list);
                                }
                            }else {
                                String msg = json_status.getString("message");
                                mvpView.onError(msg,code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case GET_STORE_PERFORMANCE:         //根据加盟店id获取业绩;
                        try {
                            JSONObject json = new JSONObject(result);
                            String status = json.getString("status");
                            JSONObject json_status = new JSONObject(status);
                            int code = json_status.getInt("code");
                            if(code == 0){
                                // Unlike the other two branches, this reply holds a single object,
                                // so parseObject is used and the result goes to
                                // setStorePerformanceByStoreId.
                                StorePerformanceBean bean = JSON.parseObject(json.getString("data") , StorePerformanceBean.class);
                                // A null bean is reported as onError("", 0).
                                if(bean == null  || "".equals(bean.toString())){
                                    mvpView.onError("",0);
                                }else {
                                    mvpView.setStorePerformanceByStoreId(bean);
                                }
                            }else {
                                String msg = json_status.getString("message");
                                mvpView.onError(msg,code);
                            }
                        } catch (JSONException e) {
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

    //根据身份  获得对应的下级的销售业绩;
    public void getSalesPerformance(String token,String userId, String date){
        // The reply to this request is parsed according to userType, so the same call yields
        // different bean types for different roles.
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        SalesPerformanceParams params = new SalesPerformanceParams();
        params.setAppUserId(userId);
        params.setDate(date);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.orderListAchievementUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        httpManager.executeRequest(mActivity,GET_SUBORDINATE_SALES_PERFORMANCE,request,httpListener,false,true);

    }


    //根据加盟店id获取业绩
    public void getStorePerformance(String token,String storeId, String date){
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        // Keyed by store id rather than user id; the body carries storeId and date.
        StorePerformanceParams params = new StorePerformanceParams();
        params.setStoreId(storeId);
        params.setDate(date);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.storeAchievementByStoreIdUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        httpManager.executeRequest(mActivity, GET_STORE_PERFORMANCE,request,httpListener,false,true);

    }


    /**
     * @param appUserId 用户id;
     * @param date      日期
     * */
    public void getSupervisorPerformanceOfGeneralManager(String token,String appUserId, String date){
        // Sends the same user-id-and-date body as getSalesPerformance but uses a different
        // endpoint and tag, and its reply is always parsed as store performance, whatever userType
        // is.
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        SalesPerformanceParams params = new SalesPerformanceParams();
        params.setAppUserId(appUserId);
        params.setDate(date);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.supervisorMarkUrl_new, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        httpManager.executeRequest(mActivity, GET_SUPERVISOR_PERFORMANCE_OF_GENERAL_MANAGER,request,httpListener,false,true);

    }





}
