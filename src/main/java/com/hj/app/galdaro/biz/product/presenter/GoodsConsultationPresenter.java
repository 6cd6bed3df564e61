/*
 * Loads the questions about a product page by page, and posts new ones. Both public methods build
 * a fastjson body and go through request, which tags the call with CONSULTATION_LIST or
 * CONSULTATION_SAVE; the single listener branches on that tag. getConsultations stores isRefresh
 * in a field before sending, and the listener reads it back when a page arrives. The flag that
 * reaches setConsultationList is therefore the one from the most recent call.
 */
package com.hj.app.galdaro.biz.product.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.product.bean.GoodsConsultationBean;
import com.hj.app.galdaro.biz.product.params.ConsultationSaveParams;
import com.hj.app.galdaro.biz.product.params.GoodsParams;
import com.hj.app.galdaro.biz.product.view.GoodsConsultationView;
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
 * @description 商品咨询: 分页获取咨询列表 (空页以 onError("", 0) 通知), 提交咨询 (成功时 onSuccess)
 */
public class GoodsConsultationPresenter extends BasePresenter<GoodsConsultationView> {
    private Activity mActivity;
    private final int CONSULTATION_LIST = 0;
    private final int CONSULTATION_SAVE = 1;
    /**
     * Written by getConsultations and read only in the list branch of the listener; it is never
     * sent to the server.
     */
    private boolean isRefresh;

    public GoodsConsultationPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void getConsultations(int goodsId, int page, int size, boolean isRefresh) {
        this.isRefresh = isRefresh;
        GoodsParams params = new GoodsParams();
        params.setGoodsId(goodsId);
        params.setPageNo(page);
        params.setPageSize(size);
        // The body is {goodsId, pageNo, pageSize}. With page 0 and size 10 it asks for the first
        // page of ten questions.
        request(CONSULTATION_LIST, ApiUrls.consultationListByGoodsUrl, JSON.toJSONString(params));
    }

    public void saveConsultation(int goodsId, String content) {
        ConsultationSaveParams params = new ConsultationSaveParams();
        params.setGoodsId(goodsId);
        params.setContent(content);
        request(CONSULTATION_SAVE, ApiUrls.consultationSaveUrl, JSON.toJSONString(params));
    }

    private void request(int what, String url, String body) {
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.setDefineRequestBodyForJson(body);
        // The last executeRequest argument is true only for a save. That one flag is the only
        // difference in how the two requests are issued, and its meaning is defined by
        // HttpManager.
        mHttpManager.executeRequest(mActivity, what, request, httpListener, false, what == CONSULTATION_SAVE);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (response.getHeaders().getResponseCode() == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    JSONObject status = new JSONObject(jsonObject.getString("status"));
                    int code = status.getInt("code");
                    // A nonzero status code is checked before the tag. The view gets onError with
                    // the server's message for either request.
                    if (code != 0) {
                        mvpView.onError(status.getString("message"), code);
                    } else if (what == CONSULTATION_SAVE) {
                        mvpView.onSuccess();
                    } else {
                        // data is read as a JSON array of questions. Both a null result and an
                        // empty array take the branch below.
                        List<GoodsConsultationBean> list = JSON.parseArray(jsonObject.getString("data"), GoodsConsultationBean.class);
                        if (list != null && list.size() != 0) {
                            mvpView.setConsultationList(list, isRefresh);
                        } else {
                            mvpView.onError("", 0);
                        }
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
