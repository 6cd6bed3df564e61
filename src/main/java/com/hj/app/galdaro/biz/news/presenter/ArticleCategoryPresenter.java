/*
 * Fetches the article categories with a POST that has no body and passes the parsed list to the
 * attached view. getArticleCategory starts the request through the HTTP service taken from
 * ServiceLocator, and httpListener handles the reply: it checks the HTTP code, then status.code in
 * the JSON, then parses data into ArticleCategoryBean items. Server errors and an empty list reach
 * the view through onError, while a non-200 reply, a failed request or malformed JSON give the
 * view no callback at all.
 */
package com.hj.app.galdaro.biz.news.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.news.bean.ArticleCategoryBean;
import com.hj.app.galdaro.biz.news.view.ArticleCategoryView;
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
 * 资讯分类: one request with no body, the categories become the news tabs.
 */
public class ArticleCategoryPresenter extends BasePresenter<ArticleCategoryView> {
    private Activity mActivity;
    /**
     * Passed as the what argument; the listener never reads it because this presenter sends only
     * one kind of request.
     */
    private final int GET_CATEGORIES = 0;

    public ArticleCategoryPresenter(Activity activity) {
        this.mActivity = activity;
    }

    public void getArticleCategory() {
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        Request<String> request = NoHttp.createStringRequest(ApiUrls.articleCategoriesUrl, RequestMethod.POST);
        // The last flag is the progress switch, matching where ArticleListPresenter passes
        // showProgress, so no progress indicator is asked for here.
        httpManager.executeRequest(mActivity, GET_CATEGORIES, request, httpListener, false, false);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only HTTP 200 is parsed; any other code returns without telling the view.
            if (response.getHeaders().getResponseCode() != 200)
                return;
            try {
                JSONObject jsonObject = new JSONObject(response.get());
                JSONObject status = new JSONObject(jsonObject.getString("status"));
                int code = status.getInt("code");
                // Code 0 means success; any other code is forwarded with the server's message, or
                // an empty string when message is missing.
                if (code != 0) {
                    mvpView.onError(status.optString("message"), code);
                    return;
                }
                List<ArticleCategoryBean> categories = JSON.parseArray(jsonObject.getString("data"), ArticleCategoryBean.class);
                // An empty or missing list goes to onError with message "" and code 0, which the
                // view can tell apart from a server error by the code.
                if (categories == null || categories.size() == 0) {
                    mvpView.onError("", 0);
                    return;
                }
                mvpView.setCategories(categories);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };
}
