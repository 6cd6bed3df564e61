/*
 * Loads one product's full details. getGoodsDetail posts a {goodsId} body built from GoodsParams
 * to the detail address. The listener parses the envelope, and status.code decides between passing
 * a GoodsDetailBean to setGoodsDetail and calling onError. The same steps appear in
 * GoodsArgsPresenter; only the address and the type parsed from data differ.
 */
package com.hj.app.galdaro.biz.product.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.product.bean.GoodsDetailBean;
import com.hj.app.galdaro.biz.product.params.GoodsParams;
import com.hj.app.galdaro.biz.product.view.GoodsDetailView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;

/**
 * @description 商品详情
 */
public class GoodsDetailPresenter extends BasePresenter<GoodsDetailView> {
    private Activity mActivity;
    /**
     * Tag for the single request kind; the listener does not look at what.
     */
    private final int GOODS_DETAIL = 0;

    public GoodsDetailPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void getGoodsDetail(int goodsId) {
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        GoodsParams params = new GoodsParams();
        params.setGoodsId(goodsId);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.goodsDetailUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        // This passes true as the last executeRequest argument, as the parameter request does. The
        // category and home requests pass false.
        mHttpManager.executeRequest(mActivity, GOODS_DETAIL, request, httpListener, false, true);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (response.getHeaders().getResponseCode() == 200) {
                try {
                    // getString and getInt throw JSONException when status or code is missing,
                    // which goes to the catch below.
                    JSONObject jsonObject = new JSONObject(response.get());
                    JSONObject status = new JSONObject(jsonObject.getString("status"));
                    int code = status.getInt("code");
                    if (code == 0) {
                        GoodsDetailBean bean = JSON.parseObject(jsonObject.getString("data"), GoodsDetailBean.class);
                        // fastjson maps data onto the bean by property name. A null result yields
                        // error code 1 with a fixed message.
                        if (bean != null) {
                            mvpView.setGoodsDetail(bean);
                        } else {
                            mvpView.onError("服务器出错", 1);
                        }
                    } else {
                        // A nonzero code reaches the view unchanged, together with the server's
                        // message.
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
