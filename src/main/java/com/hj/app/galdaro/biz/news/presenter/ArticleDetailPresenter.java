/*
 * Loads one article by id and hands it to the attached view. getArticleDetail puts the id into an
 * ArticleDetailParams JSON body and POSTs it through the HTTP service from ServiceLocator;
 * httpListener then checks HTTP 200 and status.code 0 before parsing data into an ArticleBean. A
 * non-zero code reaches the view through onError with the server's message.
 */
package com.hj.app.galdaro.biz.news.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.news.bean.ArticleBean;
import com.hj.app.galdaro.biz.news.params.ArticleDetailParams;
import com.hj.app.galdaro.biz.news.view.ArticleDetailView;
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
 * 文章详情
 */
public class ArticleDetailPresenter extends BasePresenter<ArticleDetailView> {
    private Activity mActivity;
    private final int GET_ARTICLE_DETAIL = 0;

    public ArticleDetailPresenter(Activity activity) {
        this.mActivity = activity;
    }

    public void getArticleDetail(int id) {
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        ArticleDetailParams params = new ArticleDetailParams();
        params.setId(id);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.articleDetailUrl, RequestMethod.POST);
        // The id goes in the JSON body, not in the URL.
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        httpManager.executeRequest(mActivity, GET_ARTICLE_DETAIL, request, httpListener, false, false);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (response.getHeaders().getResponseCode() != 200)
                return;
            try {
                JSONObject jsonObject = new JSONObject(response.get());
                JSONObject status = new JSONObject(jsonObject.getString("status"));
                int code = status.getInt("code");
                if (code != 0) {
                    mvpView.onError(status.optString("message"), code);
                    return;
                }
                // There is no empty check here, unlike the list presenters, so setArticle may
                // receive null if data holds no object.
                mvpView.setArticle(JSON.parseObject(jsonObject.getString("data"), ArticleBean.class));
            } catch (JSONException e) {
                // Malformed JSON or a missing status or code key is only logged, so the view gets
                // no callback and any loading state it shows is not cleared from here.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };
}
