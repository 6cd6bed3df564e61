/*
 * Pages through the products of one category. getGoodsByCategory records the page size and posts a
 * GoodsListParams body. When the reply arrives, the listener uses the stored size to tell the view
 * whether the page it received is the last. A nonzero status code goes to onError with the
 * server's message.
 */
package com.hj.app.galdaro.biz.product.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.product.bean.GoodsInCategoryBean;
import com.hj.app.galdaro.biz.product.params.GoodsListParams;
import com.hj.app.galdaro.biz.product.view.GoodsInCategoryView;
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
 * @description 栏目中的商品, 分页获取; 空页以 onError("", 0) 通知
 */
public class GoodsInCategoryPresenter extends BasePresenter<GoodsInCategoryView> {
    private Activity mActivity;
    private final int GOODS_IN_CATEGORY = 0;
    /**
     * Size of the most recently requested page, kept so the reply length can be compared with it.
     * Only getGoodsByCategory writes it.
     */
    private int pageSize;

    public GoodsInCategoryPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void getGoodsByCategory(int categoryId, int page, int size) {
        this.pageSize = size;
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        GoodsListParams params = new GoodsListParams();
        params.setCategoryId(categoryId);
        params.setPageNo(page);
        // With page 2 and size 20 the body is {"categoryId":c,"pageNo":2,"pageSize":20}.
        params.setPageSize(size);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.goodsListByCategoryUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        // Both trailing flags are false here, unlike the detail and parameter requests.
        mHttpManager.executeRequest(mActivity, GOODS_IN_CATEGORY, request, httpListener, false, false);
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
                        // data is read as a JSON array of list items; a null result and an empty
                        // array both lead to onError.
                        List<GoodsInCategoryBean> list = JSON.parseArray(jsonObject.getString("data"), GoodsInCategoryBean.class);
                        // With pageSize 20, a reply of 7 items is flagged as the last page, while
                        // a reply of 20 is not. A final page of exactly 20 items is therefore not
                        // flagged as last.
                        if (list != null && list.size() != 0) {
                            // 不足一页即为最后一页
                            mvpView.setGoods(list, list.size() < pageSize);
                        } else {
                            mvpView.onError("", 0);
                        }
                    } else {
                        // The server's own code and message are handed on unchanged.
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
