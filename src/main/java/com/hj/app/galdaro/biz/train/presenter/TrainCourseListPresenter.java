/*
 * Fetches one page of training courses of a given type and delivers it to a TrainCourseListView.
 * getCourses stores the page size, sends type, page number and size as a JSON POST through the
 * shared HttpManager, and the listener parses the reply into setCourses or onError on mvpView. The
 * page size is read from the field when the reply arrives, so overlapping calls with different
 * sizes judge the last page by the most recent call.
 */
package com.hj.app.galdaro.biz.train.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.train.bean.TrainVideoBean;
import com.hj.app.galdaro.biz.train.params.TrainCourseListParams;
import com.hj.app.galdaro.biz.train.view.TrainCourseListView;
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

public class TrainCourseListPresenter extends BasePresenter<TrainCourseListView> {
    private Activity mActivity;
    /**
     * Passed as `what` with the request and matched in the listener's switch to choose how the
     * data is parsed.
     */
    private final int GET_COURSES_LIST = 0;

    private int pageSize;

    public TrainCourseListPresenter(Activity activity) {
        this.mActivity = activity;
    }

    public void getCourses(int type, int pageNo, int pageSize) {
        this.pageSize = pageSize;
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        Request<String> request;

        TrainCourseListParams courseListParams = new TrainCourseListParams();
        courseListParams.setType(type);
        courseListParams.setPageNo(pageNo);
        courseListParams.setPageSize(pageSize);

        request = NoHttp.createStringRequest(ApiUrls.trainGetCoursesUrl, RequestMethod.POST);
        // fastjson serializes the params object into the JSON request body.
        request.setDefineRequestBodyForJson(JSON.toJSONString(courseListParams));
        httpManager.executeRequest(mActivity, GET_COURSES_LIST, request, httpListener, false, false);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply with any other HTTP status is dropped here, and the view gets no callback.
            if (response.getHeaders().getResponseCode() != 200)
                return;

            String returnValue = response.get();
            try {
                JSONObject jsonObject = new JSONObject(returnValue);
                String status = jsonObject.getString("status");
                // The status field holds a nested JSON object; any code other than 0 goes to
                // onError with its message, and data is never read.
                int code = new JSONObject(status).getInt("code");

                if (code != 0) {
                    mvpView.onError(new JSONObject(status).optString("message"), code);
                    return;
                }
                String data = jsonObject.getString("data");
                switch (what) {
                    case GET_COURSES_LIST:
                        List<TrainVideoBean> trainVideoBeanList = JSON.parseArray(data, TrainVideoBean.class);
                        // A null or empty list is reported through onError with an empty message
                        // and code 0 instead of through setCourses.
                        if (trainVideoBeanList == null || "".equals(trainVideoBeanList.toString()) || trainVideoBeanList.size() == 0) {
                            mvpView.onError("", 0);
                            return;
                        }

                        // isNoMore is true when the page came back short: with pageSize 10, 7
                        // items give true and 10 items give false.
                        mvpView.setCourses(trainVideoBeanList, trainVideoBeanList.size() < pageSize);

                        break;
                }
            } catch (JSONException e) {
                // A body that is not the expected JSON shape is only printed, and the view
                // receives no callback.
                e.printStackTrace();
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };

}
