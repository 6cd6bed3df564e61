/*
 * Backs the insurance detail and purchase flow with three POST requests that share one listener.
 * getInsuranceDetail and getInsuranceStatement send an InsuranceParams body holding only a product
 * id; insuranceApply sends a filled InsuranceApplyParams as JSON. Replies are routed by id: detail
 * data becomes an InsuranceDetailBean, statement data becomes a list of InsuranceStatementBean,
 * and an apply reply yields the new insId together with the status message. Nonzero status codes
 * go to the view's onError with the server's message.
 */
package com.hj.app.galdaro.biz.insurance.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceDetailBean;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceStatementBean;
import com.hj.app.galdaro.biz.insurance.params.InsuranceApplyParams;
import com.hj.app.galdaro.biz.insurance.params.InsuranceParams;
import com.hj.app.galdaro.biz.insurance.view.IInsuranceDetailView;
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
 * @package：com.hj.app.galdaro.biz.insurance.presenter
 * @class name：InsuranceDetailPresenter
 * @description 保险详情和申购
 */
public class InsuranceDetailPresenter extends BasePresenter<IInsuranceDetailView> {
    private Activity mActivity;
    /**
     * These three ids are switch labels in httpListener and must stay constant and distinct.
     */
    private final int INSURANCE_DETAIL = 0;
    private final int INSURANCE_INSURE = 1;
    private final int INSURANCE_STATEMENT = 2;

    public InsuranceDetailPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 获取产品详情
     *
     * @param productId 产品ID
     */
    public void getInsuranceDetail(int productId) {
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        InsuranceParams productInfoParams = new InsuranceParams();
        productInfoParams.setProductId(productId);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.publicProductDetailUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(productInfoParams));
        // The last argument is true here, whereas getInsuranceStatement passes false.
        mHttpManager.executeRequest(mActivity, INSURANCE_DETAIL, request, httpListener, false, true);
    }

    /**
     * 获取申购须知
     *
     * @param productId 产品ID
     */
    public void getInsuranceStatement(int productId) {
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        InsuranceParams productInfoParams = new InsuranceParams();
        productInfoParams.setProductId(productId);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.publicProductArticleUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(productInfoParams));
        mHttpManager.executeRequest(mActivity, INSURANCE_STATEMENT, request, httpListener, false, false);
    }

    /**
     * 提交申购保险
     *
     * @param productInfoParams 保险申请参数
     */
    public void insuranceApply(InsuranceApplyParams productInfoParams) {
        // The caller must fill productInfoParams before calling. It is serialized as is: int
        // fields are sent even when 0, and null references are left out.
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        Request<String> request = NoHttp.createStringRequest(ApiUrls.insApplyUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(productInfoParams));
        mHttpManager.executeRequest(mActivity, INSURANCE_INSURE, request, httpListener, false, true);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
            if (responseCode == 200) {
                String result = response.get();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("status");
                    JSONObject status = new JSONObject(code);
                    int responseCode1 = status.getInt("code");
                    if (responseCode1 == 0) {
                        // data is read before the switch, so every code-0 reply, including the
                        // apply reply, must contain a data key; otherwise control jumps to the
                        // catch block.
                        String data = jsonObject.getString("data");
                        switch (what) {
                            case INSURANCE_DETAIL:
                                InsuranceDetailBean detailBean = JSON.parseObject(data, InsuranceDetailBean.class);
                                mvpView.setInsuranceDetail(detailBean);
                                break;
                            case INSURANCE_INSURE:
                                // For an apply reply, data is an object such as {"insId":42}. If
                                // insId is missing or cannot be converted to an int, getInt throws
                                // JSONException and setInsId is skipped.
                                JSONObject insIdData = new JSONObject(data);
                                int insId = insIdData.getInt("insId");
                                // The success message from status is passed to setInsId along with
                                // the id.
                                String message = status.getString("message");
                                mvpView.setInsId(insId, message);
                                break;
                            case INSURANCE_STATEMENT:
                                // Statement data is an array; each element is mapped onto an
                                // InsuranceStatementBean.
                                List<InsuranceStatementBean> statementBeans = JSON.parseArray(data, InsuranceStatementBean.class);
                                mvpView.setStatements(statementBeans);
                                break;
                            default:
                                break;
                        }
                    } else {
                        String message = status.getString("message");
                        mvpView.onError(message, responseCode1);
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing key ends here. The exception is only printed,
                    // and no view method is called.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };
}
