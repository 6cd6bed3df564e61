/*
 * Fetches the statements for one insurance product and passes them to the statement view.
 * getInsuranceStatement puts the product id in a JSON body, posts it through the shared
 * HttpManager tagged with INSURANCE_STATEMENT, and the httpListener field receives the reply. On
 * HTTP 200 the listener reads status.code. A code of 0 parses data into a list of
 * InsuranceStatementBean for setStatements. Any other code sends status.message and the code to
 * onError.
 */
package com.hj.app.galdaro.biz.insurance.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import service.ServiceLocator;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceStatementBean;
import com.hj.app.galdaro.biz.insurance.params.InsuranceParams;
import com.hj.app.galdaro.biz.insurance.view.IInsuranceStatementView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceStatementPresenter extends BasePresenter<IInsuranceStatementView> {

    private Activity mActivity;

    /**
     * Request tag given to executeRequest and returned as what in onSucceed; the listener's switch
     * sends only this value on to the view.
     */
    private final int INSURANCE_STATEMENT = 0;

    public InsuranceStatementPresenter(Activity activity){
        mActivity = activity;
    }

    public void getInsuranceStatement(int id){
        // The HttpManager is looked up by the "HTTP" key on every call rather than held in a
        // field.
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");

        InsuranceParams params = new InsuranceParams();
        params.setProductId(id);

        Request<String> request = NoHttp.createStringRequest(ApiUrls.publicProductArticleUrl, RequestMethod.POST);
        // fastjson serialises the params object into the POST body as JSON, so the product id is
        // sent as a JSON field, not a form field.
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));

        // The reply is delivered to httpListener below, and the view hears nothing until then.
        httpManager.executeRequest(mActivity, INSURANCE_STATEMENT, request, httpListener, false, true);

    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Replies with any HTTP code other than 200 stop here, and the view gets no callback.
            if (response.getHeaders().getResponseCode() == 200) {
                String result = response.get();
                try {
                    JSONObject object = new JSONObject(result);
                    // status is read as a string and parsed again as a JSONObject before its code
                    // is read.
                    String json = object.getString("status");

                    JSONObject status = new JSONObject(json);
                    int code = status.getInt("code");
                    if(code == 0) {
                        // getString throws JSONException when data is missing, which leads to the
                        // catch below and leaves the view with no callback.
                        String data = object.getString("data");

                            switch (what) {
                            case INSURANCE_STATEMENT:

                                List<InsuranceStatementBean> statementBeanList = JSON.parseArray(data, InsuranceStatementBean.class);

                                mvpView.setStatements(statementBeanList);


                                break;
                            default:
                                break;
                        }
                    }else{
                        String message = status.getString("message");
                        // The server's message text and the non-zero code are both passed on, so
                        // the view can tell error kinds apart.
                        mvpView.onError(message, code);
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
