/*
 * Calls two card endpoints for insurance payment. checkCard posts a product id and a card number;
 * getCardInfo posts only a product id. Each body is built from InsuranceCardParams through
 * fastjson. Both requests share httpListener and are told apart by the ids INSURANCE_CARD_CHECK
 * and INSURANCE_CARD_INFO. On status code 0, a check calls onSuccess with no payload, while an
 * info request turns data into an InsuranceCardBean for setInsuranceCard. Any other code goes to
 * onError.
 */
package com.hj.app.galdaro.biz.insurance.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceCardBean;
import com.hj.app.galdaro.biz.insurance.params.InsuranceCardParams;
import com.hj.app.galdaro.biz.insurance.view.IInsuranceCardView;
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
 * @package：com.hj.app.galdaro.biz.insurance.presenter
 * @class name：InsuranceCardPresenter
 * @description 保险支付方式卡信息
 */
public class InsuranceCardPresenter extends BasePresenter<IInsuranceCardView> {
    private Activity mActivity;
    /**
     * These are switch labels in httpListener, so the two ids must stay constant and distinct.
     */
    private final int INSURANCE_CARD_CHECK = 0;
    private final int INSURANCE_CARD_INFO = 1;

    public InsuranceCardPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 支付方式验证
     *
     * @param productId
     * @param cardNo
     */
    public void checkCard(int productId, String cardNo) {
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        InsuranceCardParams cardParams = new InsuranceCardParams();
        cardParams.setProductId(productId);
        cardParams.setCardNo(cardNo);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.walletCardCheckUrl, RequestMethod.POST);
        // The body is the JSON form of cardParams: both keys, cardNo and productId, with productId
        // written as a number.
        request.setDefineRequestBodyForJson(JSON.toJSONString(cardParams));
        mHttpManager.executeRequest(mActivity, INSURANCE_CARD_CHECK, request, httpListener, false, true);
    }

    /**
     * 获取卡信息
     *
     * @param productId 产品id
     */
    public void getCardInfo(int productId) {
        HttpManager mHttpManager = (HttpManager) ServiceLocator.getService("HTTP");
        InsuranceCardParams cardParams = new InsuranceCardParams();
        // cardNo stays null, so fastjson's default settings drop it, and the body carries
        // productId alone.
        cardParams.setProductId(productId);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.walletCardIconUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(cardParams));
        mHttpManager.executeRequest(mActivity, INSURANCE_CARD_INFO, request, httpListener, false, true);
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
                        // data is read only inside the info case, so a successful check reply does
                        // not need a data key.
                        switch (what) {
                            case INSURANCE_CARD_CHECK:
                                mvpView.onSuccess();
                                break;
                            case INSURANCE_CARD_INFO:
                                String data = jsonObject.getString("data");
                                // setInsuranceCard receives whatever parseObject returns,
                                // including null when data is the JSON null.
                                InsuranceCardBean bean = JSON.parseObject(data, InsuranceCardBean.class);
                                mvpView.setInsuranceCard(bean);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A nonzero code from either request ends here, with the server message
                        // and that code.
                        String message = status.getString("message");
                        mvpView.onError(message, responseCode1);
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
