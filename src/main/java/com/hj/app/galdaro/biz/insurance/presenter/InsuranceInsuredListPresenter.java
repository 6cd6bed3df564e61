/*
 * Loads one page of a filtered list for the insured-person screen. getInsuredList builds
 * InsuredListParams from status, keywords, page and limit, posts them as JSON, and remembers limit
 * in pageSize. httpListener maps the data array to InsuranceInsuredBean items and passes them to
 * setInsuredList with a flag that is true when fewer items than pageSize came back. A null or
 * empty list, or a nonzero status code, goes to onError instead.
 */
package com.hj.app.galdaro.biz.insurance.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceInsuredBean;
import com.hj.app.galdaro.biz.insurance.params.InsuredListParams;
import com.hj.app.galdaro.biz.insurance.view.IInsuranceInsuredView;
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
 * @package：com.hj.app.galdaro.biz.insurance.presenter
 * @class name：InsuranceInsuredListPresenter
 * @description 保险-被保人-List列表
 */
public class InsuranceInsuredListPresenter extends BasePresenter<IInsuranceInsuredView> {
    private Activity mActivity;
    private final int INSURANCE_INSURED_LIST = 0;
    /**
     * Shared between a request and its reply: it is set on each call and read in onSucceed. If
     * calls with different limits overlap, each reply is compared against the limit set most
     * recently.
     */
    private int pageSize;

    public InsuranceInsuredListPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 获取被保人列表
     */
    public void getInsuredList(Integer status, String keyWords, int limit, int page, boolean useCache) {
        // Must be stored before the request goes out, because the reply handler reads it to
        // compute the last-page flag.
        this.pageSize = limit;
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        InsuredListParams listParams = new InsuredListParams();
        // status is an Integer, so null may be passed; fastjson's default settings then leave the
        // key out of the body.
        listParams.setStatus(status);
        listParams.setKeywords(keyWords);
        listParams.setPage(page);
        listParams.setLimit(limit);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.insListUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(listParams));
        // useCache is passed straight through as the last argument of executeRequest, so the
        // caller decides it per page.
        mHttpManager.executeRequest(mActivity, INSURANCE_INSURED_LIST, request, httpListener, false, useCache);
    }



    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
            if (responseCode == 200) {
                String result = response.get();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("status");
                    JSONObject status = new JSONObject(code);
                    int responseCode1 = status.getInt("code");
                    if (responseCode1 == 0) {
                        String data = jsonObject.getString("data");
                        switch (what) {
                            case INSURANCE_INSURED_LIST:
                                List<InsuranceInsuredBean> listBeans = JSON.parseArray(data, InsuranceInsuredBean.class);
                                // A null list and an empty list (whose toString is []) both fall
                                // through to onError with an empty message and code 0.
                                if (listBeans != null && !"[]".equals(listBeans.toString()) && !"".equals(listBeans.toString())) {
                                    // The flag compares the list size with pageSize. With limit
                                    // 10, a reply of 7 items gives true and a reply of 10 items
                                    // gives false.
                                    mvpView.setInsuredList(listBeans, listBeans.size() < pageSize);
                                } else {
                                    mvpView.onError("", 0);
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A nonzero status code is passed to onError with the server message, and
                        // the list is not parsed.
                        String message = status.getString("message");
                        mvpView.onError(message, responseCode1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };
}
