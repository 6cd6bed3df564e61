/*
 * Loads three data sets for the insurance home screen. getProductInfo fires three POST requests
 * (banner, category and recommended products) through the HttpManager obtained from
 * ServiceLocator. All three share one listener and are told apart by the integer id passed with
 * each request. For each reply, the listener checks for HTTP 200, reads status.code, parses data
 * into a list of the matching bean with fastjson, and passes the list to the view setter for that
 * id. A nonzero status code goes to the view's onError with the server's message.
 */
package com.hj.app.galdaro.biz.insurance.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.insurance.bean.ProductCategoryBean;
import com.hj.app.galdaro.biz.insurance.bean.ProductRecommendBean;
import com.hj.app.galdaro.biz.insurance.view.IHomeInsuranceView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.view.banner.bean.BannerBean;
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
 * @class name：HomeInsurancePresenter
 * @description 保险页面布局渲染
 */
public class HomeInsurancePresenter extends BasePresenter<IHomeInsuranceView> {
    private Activity mActivity;
    /**
     * These are the request ids that come back as what in the listener. They serve as switch
     * labels there, so they must stay constant and distinct.
     */
    private final int INSURANCE_BANNER = 0;
    private final int INSURANCE_CATEGORY = 1;
    private final int INSURANCE_RECOMMEND = 2;

    public HomeInsurancePresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 获取首页BANNER
     */
    private void getBanner() {
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        Request<String> request = NoHttp.createStringRequest(ApiUrls.publicIndexBannerUrl, RequestMethod.POST);
        // The activity and the id travel with the request so the reply can be matched in
        // httpListener. All three home requests pass false for both trailing booleans and send no
        // body.
        mHttpManager.executeRequest(mActivity, INSURANCE_BANNER, request, httpListener, false, false);
    }

    /**
     * 获取首页类型
     */

    private void getGoodsCategory() {
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        Request<String> request = NoHttp.createStringRequest(ApiUrls.publicProductTypeUrl, RequestMethod.POST);
        mHttpManager.executeRequest(mActivity, INSURANCE_CATEGORY, request, httpListener, false, false);
    }

    /**
     * 获取商品推荐列表
     */
    private void getGoodsRecommend() {
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        Request<String> request = NoHttp.createStringRequest(ApiUrls.publicProductListAllTypeUrl, RequestMethod.POST);
        mHttpManager.executeRequest(mActivity, INSURANCE_RECOMMEND, request, httpListener, false, false);
    }

    /**
     * 获取首页初始化数据(BANNER/商品类别/推荐商品列表)
     */
    public void getProductInfo() {
        // Every reply is routed by its own id, so none of the three view setters relies on another
        // having run first.
        getBanner();
        getGoodsCategory();
        getGoodsRecommend();
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
            if (responseCode == 200) {
                String result = response.get();
                try {
                    // The expected reply shape is
                    // {"status":{"code":0,"message":"..."},"data":[...]}. getString returns the
                    // nested status object as text, which is parsed again so that code and message
                    // can be read.
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("status");
                    JSONObject status = new JSONObject(code);
                    int responseCode1 = status.getInt("code");
                    // Only code 0 reaches the switch. For example, code 0 with what equal to 1
                    // parses data as a ProductCategoryBean list and calls setInsuranceCategory.
                    if (responseCode1 == 0) {
                        // data is read before the switch. A code-0 reply without a data key
                        // therefore throws JSONException, and no view method runs.
                        String data = jsonObject.getString("data");
                        switch (what) {
                            case INSURANCE_BANNER:
                                // fastjson maps each element of the data array onto a BannerBean
                                // by property name.
                                List<BannerBean> bannerBeanList = JSON.parseArray(data, BannerBean.class);
                                mvpView.setBanner(bannerBeanList);
                                break;
                            case INSURANCE_CATEGORY:
                                List<ProductCategoryBean> productCategoryBeans = JSON.parseArray(data, ProductCategoryBean.class);
                                mvpView.setInsuranceCategory(productCategoryBeans);
                                break;
                            case INSURANCE_RECOMMEND:
                                List<ProductRecommendBean> productRecommendBeanList = JSON.parseArray(data, ProductRecommendBean.class);
                                mvpView.setInsuranceRecommend(productRecommendBeanList);
                                break;
                            default:
                                break;
                        }
                    } else {
                        String message = status.getString("message");
                        mvpView.onError(message, responseCode1);
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key ends here. The exception is only printed,
                    // and the view receives no callback.
                    e.printStackTrace();

                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };
}
