/*
 * Loads the detail of one insured record and passes it to the insured-detail view.
 * getInsuredDetail puts the insId in a JSON body, posts it with the INSURANCE_INSURED_DETAIL tag,
 * and the reply comes back through the httpListener field. On HTTP 200 with status.code 0, data is
 * parsed into a single InsuredDetailBean and given to setInsuredDetail. A non-zero code goes to
 * onError with the server message.
 */
package com.hj.app.galdaro.biz.insurance.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import service.ServiceLocator;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.insurance.bean.InsuredDetailBean;
import com.hj.app.galdaro.biz.insurance.params.InsuredDetailParams;
import com.hj.app.galdaro.biz.insurance.view.IInsuredDetailView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuredDetailPresenter extends BasePresenter<IInsuredDetailView> {

    private Activity mActivity;

    /**
     * Tag that executeRequest carries through to onSucceed as what; only this value leads to
     * setInsuredDetail.
     */
    private final int INSURANCE_INSURED_DETAIL = 0;

    public InsuredDetailPresenter(Activity activity){
        mActivity = activity;
    }

    public void getInsuredDetail(int insId){
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");

        InsuredDetailParams params = new InsuredDetailParams();
        params.setInsId(insId);

        Request<String> request = NoHttp.createStringRequest(ApiUrls.insDetailUrl, RequestMethod.POST);
        // The params object is sent as a JSON body on a POST, with insId as its only field set.
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        // The last flag is true here, the same slot that MessageListPresenter fills from its
        // showProgress argument.
        httpManager.executeRequest(mActivity, INSURANCE_INSURED_DETAIL, request, httpListener, false, true);

    }


    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only HTTP 200 replies are parsed; any other code ends without a view callback.
            if (response.getHeaders().getResponseCode() == 200) {
                String result = response.get();
                try {
                    JSONObject object = new JSONObject(result);
                    String json = object.getString("status");

                    // The status value is taken as text and parsed into its own JSONObject to read
                    // code and message.
                    JSONObject status = new JSONObject(json);
                    int code = status.getInt("code");
                    if(code == 0) {
                        String data = object.getString("data");

                        switch (what) {
                            case INSURANCE_INSURED_DETAIL:
                                // data is parsed as one object, not as a list as in
                                // InsuranceStatementPresenter.
                                InsuredDetailBean insuranceDetailBean = JSON.parseObject(data, InsuredDetailBean.class);

                                mvpView.setInsuredDetail(insuranceDetailBean);


                                break;
                            default:
                                break;
                        }
                    }else{
                        String message = status.getString("message");

                        // A non-zero code reaches the view with the server's message.
                        mvpView.onError(message, code);
                    }
                } catch (JSONException e) {
                    // A missing status, code or data key, or malformed JSON, ends here with no
                    // view callback.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

    };
}
