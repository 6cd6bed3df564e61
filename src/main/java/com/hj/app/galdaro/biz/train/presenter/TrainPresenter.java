/*
 * Loads the training home screen from three endpoints and feeds each result to a TrainView.
 * getTrainInfo fires the banner, article and course requests one after another without waiting,
 * each with its own request code, so the replies may arrive in any order and the shared listener
 * routes each one by that code. Only the course request carries a JSON body with paging, and its
 * page size is kept in a field that the listener reads to decide whether the last page was
 * reached.
 */
package com.hj.app.galdaro.biz.train.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.train.bean.NewStoreOpensBean;
import com.hj.app.galdaro.biz.train.bean.TrainCourseBean;
import com.hj.app.galdaro.biz.train.params.TrainCourseParams;
import com.hj.app.galdaro.biz.train.view.TrainView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.view.banner.bean.BannerBean;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;

public class TrainPresenter extends BasePresenter<TrainView> {
    private Activity mActivity;
    /**
     * Request codes sent as `what` so the single listener can tell the three replies apart.
     */
    private final int GET_BANNER = 0;
    private final int GET_NEW_STORE_OPENS = 1;
    private final int GET_STORE_MANAGER_COURSE = 2;

    private int pageSize;

    public TrainPresenter(Activity activity) {
        this.mActivity = activity;
    }

    private void getBanners() {
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        // The banner and article requests are posted with no body.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.trainBannersUrl, RequestMethod.POST);
        httpManager.executeRequest(mActivity, GET_BANNER, request, httpListener, false, false);
    }

    private void getNewStoreOpens() {
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        Request<String> request = NoHttp.createStringRequest(ApiUrls.trainArticlesUrl, RequestMethod.POST);
        httpManager.executeRequest(mActivity, GET_NEW_STORE_OPENS, request, httpListener, false, false);
    }

    /**
     * Can be called on its own, for example to load a later page; it is the only request that
     * updates pageSize.
     */
    public void getStoreManagerCourses(int pageNo, int pageSize) {
        this.pageSize = pageSize;
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        Request<String> request;

        TrainCourseParams trainCourseParams = new TrainCourseParams();
        trainCourseParams.setPageNo(pageNo);
        trainCourseParams.setPageSize(pageSize);

        request = NoHttp.createStringRequest(ApiUrls.trainCoursesUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(trainCourseParams));
        httpManager.executeRequest(mActivity, GET_STORE_MANAGER_COURSE, request, httpListener, false, false);
    }

    public void getTrainInfo(int pageNo, int pageSize) {
        getBanners();
        getNewStoreOpens();
        getStoreManagerCourses(pageNo, pageSize);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply with any other HTTP status is dropped without telling the view.
            if (response.getHeaders().getResponseCode() != 200)
                return;

            String returnValue = response.get();
            try {
                JSONObject jsonObject = new JSONObject(returnValue);
                String status = jsonObject.getString("status");
                // The status field is a nested JSON object; a nonzero code goes to onError with
                // its message before any data is parsed.
                int code = new JSONObject(status).getInt("code");

                if (code != 0) {
                    mvpView.onError(new JSONObject(status).optString("message"), code);
                    return;
                }
                String data = jsonObject.getString("data");
                switch (what) {
                    case GET_BANNER:
                        // The parsed list goes to the view as is, even when it is null or empty.
                        List<BannerBean> bannerBeans = JSON.parseArray(data, BannerBean.class);
                        mvpView.setTrainBanners(bannerBeans);
                        break;
                    case GET_NEW_STORE_OPENS:
                        List<NewStoreOpensBean> newStoreOpenses = JSON.parseArray(data, NewStoreOpensBean.class);
                        // Only the first element of the array is shown; a null or empty array
                        // leaves the view unchanged.
                        if (newStoreOpenses == null || newStoreOpenses.size() == 0)
                            return;
                        NewStoreOpensBean newStoreOpensBean = newStoreOpenses.get(0);
                        mvpView.setNewStoreOpens(newStoreOpensBean);
                        break;
                    case GET_STORE_MANAGER_COURSE:
                        List<TrainCourseBean> storeManagerBeans = JSON.parseArray(data, TrainCourseBean.class);
                        // A null data list is passed on as an empty list.
                        if (storeManagerBeans == null)
                            storeManagerBeans = new ArrayList<TrainCourseBean>();
                        // isLastPage is true when fewer than pageSize items came back: with
                        // pageSize 20, 20 items give false, 13 give true, and an empty list gives
                        // true.
                        mvpView.setStoreManagerCourses(storeManagerBeans, storeManagerBeans.size() < pageSize);
                        break;

                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and none of the three view setters is called.
                e.printStackTrace();
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };

}
