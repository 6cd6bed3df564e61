/*
 * Loads the three parts of the product home screen with three separate POSTs that carry no body.
 * getProductInfo sends the banner, category and recommendation requests one after another, each
 * tagged with its own what value. The shared listener uses the tag to choose the fastjson element
 * type for data and the view setter to call. Nothing waits for one reply before the next request
 * is sent, and each reply is handled on its own. A failure in one section therefore does not stop
 * the other two from being filled.
 */
package com.hj.app.galdaro.biz.product.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.product.bean.GoodsCategoryBean;
import com.hj.app.galdaro.biz.product.bean.GoodsRecommendBean;
import com.hj.app.galdaro.biz.product.view.HomeProductView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.view.banner.bean.BannerBean;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;

/**
 * @description 商品首页: 轮播图, 商品栏目和推荐栏目
 */
public class HomeProductPresenter extends BasePresenter<HomeProductView> {
    private Activity mActivity;
    /**
     * The three tags must stay distinct, because they are the only thing the listener uses to tell
     * the replies apart.
     */
    private final int GOODS_BANNER = 0;
    private final int GOODS_CATEGORY = 1;
    private final int GOODS_RECOMMEND = 2;

    public HomeProductPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 获取首页初始化数据(BANNER/商品栏目/推荐商品列表)
     */
    public void getProductInfo() {
        // The three calls do not wait on one another; this order is only the order of sending.
        request(GOODS_BANNER, ApiUrls.bannersUrl);
        request(GOODS_CATEGORY, ApiUrls.goodsCategoriesUrl);
        request(GOODS_RECOMMEND, ApiUrls.goodsUrl);
    }

    private void request(int what, String url) {
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        // No request body is set, so these three requests send no parameters.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Both trailing flags are false here, as in the category list request.
        mHttpManager.executeRequest(mActivity, what, request, httpListener, false, false);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (response.getHeaders().getResponseCode() == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    JSONObject status = new JSONObject(jsonObject.getString("status"));
                    int code = status.getInt("code");
                    if (code == 0) {
                        // data is read as text and then parsed according to the tag. Each case
                        // expects a JSON array.
                        String data = jsonObject.getString("data");
                        switch (what) {
                            case GOODS_BANNER:
                                mvpView.setBanner(JSON.parseArray(data, BannerBean.class));
                                break;
                            case GOODS_CATEGORY:
                                mvpView.setGoodsCategory(JSON.parseArray(data, GoodsCategoryBean.class));
                                break;
                            case GOODS_RECOMMEND:
                                mvpView.setGoodsRecommend(JSON.parseArray(data, GoodsRecommendBean.class));
                                break;
                            // A tag outside the three known values reaches no view method.
                            default:
                                break;
                        }
                    } else {
                        // onError receives only the message and the code, not the tag, whichever
                        // of the three requests failed.
                        mvpView.onError(status.getString("message"), code);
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
