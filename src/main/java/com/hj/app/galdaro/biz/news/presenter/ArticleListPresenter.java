/*
 * Loads one page of articles filtered by category, keyword or both, and opens the detail screen
 * for a chosen row. getArticleCategory stores the requested page size in a field and sends the
 * filters and paging as a JSON body; httpListener later compares the returned count with that
 * field to tell the view whether this was the last page. The reply passes the same HTTP 200 and
 * status.code 0 checks as the other news presenters.
 */
package com.hj.app.galdaro.biz.news.presenter;

import android.app.Activity;
import android.content.Intent;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.news.bean.ArticleBean;
import com.hj.app.galdaro.biz.news.params.ArticleListParams;
import com.hj.app.galdaro.biz.news.view.ArticleListView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.ui.activity.NewsDetailActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;

/**
 * 资讯列表: one page of articles of a category or of a keyword search; an empty page is reported
 * as onError("", 0).
 */
public class ArticleListPresenter extends BasePresenter<ArticleListView> {
    private Activity mActivity;
    private final int GET_ARTICLES = 0;

    /**
     * Written by each request and read by the listener, so it always holds the size of the most
     * recent request.
     */
    private int pageSize;

    public ArticleListPresenter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * A null categoryId or keywords leaves that filter out; showProgress is passed as the
     * request's progress flag.
     */
    public void getArticleCategory(int pageNo, int pageSize, Integer categoryId, String keywords, boolean showProgress) {
        this.pageSize = pageSize;
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");

        ArticleListParams params = new ArticleListParams();
        params.setCategoryId(categoryId);
        params.setKeywords(keywords);
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);

        Request<String> request = NoHttp.createStringRequest(ApiUrls.articlesUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        httpManager.executeRequest(mActivity, GET_ARTICLES, request, httpListener, false, showProgress);
    }

    /**
     * Passes the whole bean as a Serializable extra under the key "article", so NewsDetailActivity
     * must read it with that same key.
     */
    public void seeDetail(ArticleBean article) {
        Intent intent = new Intent(mActivity, NewsDetailActivity.class);
        intent.putExtra("article", article);
        mActivity.startActivity(intent);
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
                List<ArticleBean> articles = JSON.parseArray(jsonObject.getString("data"), ArticleBean.class);
                if (articles == null || articles.size() == 0) {
                    mvpView.onError("", 0);
                    return;
                }
                // With pageSize 10, a page of 7 gives isLoadAll true and a full page of 10 gives
                // false; if the total is an exact multiple of 10, the next request comes back
                // empty and ends in onError("", 0) instead.
                mvpView.setArticles(articles, articles.size() < pageSize);
            } catch (JSONException e) {
                // Parse failures are only logged; the view gets no callback.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };
}
