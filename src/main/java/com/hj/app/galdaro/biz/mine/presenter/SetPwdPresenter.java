/*
 * Validates a new password and its confirmation, then sends a password-set request carrying the
 * phone, the code argument and the encrypted new password. setPassword runs checkPwd first and
 * returns without any request if a check fails, so the on-screen tip is the only feedback. A sent
 * request is tagged SET_PWD, and its reply comes back to httpListener, which calls onSuccess on
 * the view for status code 0 and onError with the server message otherwise.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.params.SetPwdParams;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.capabilities.security.PasswordEncrypter;
import com.hj.app.galdaro.util.TextUtil;
import com.hj.app.galdaro.util.TipUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;

public class SetPwdPresenter extends BasePresenter<IMvpView>{

    private Activity mActivity;
    private final int SET_PWD = 0x00;

    public SetPwdPresenter(Activity mActivity){
        this.mActivity = mActivity;
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if(response.getHeaders().getResponseCode() == 200){
                String result = response.get();
                if(what == SET_PWD){
                    try {
                        JSONObject json = new JSONObject(result);
                        String status = json.getString("status");
                        // The status value is re-parsed from its JSON text to read code and
                        // message; a parse failure is only printed, so the view gets neither
                        // onSuccess nor onError.
                        JSONObject json_status = new JSONObject(status);

                        int code = json_status.getInt("code");
                        if(code == 0){
                            mvpView.onSuccess();
                        }else {
                            String msg = json_status.getString("message");
                            mvpView.onError(msg,code);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own tip: new
     * password empty, new password rejected by TextUtil.validatePassword, confirmation empty, then
     * mismatch. For example, newPwd "abc123" with aPwd "abc124" gets past the first three checks
     * only if validatePassword accepts it, and then fails on equals. Both arguments must be
     * non-null, since isEmpty is called on them.
     */
    private boolean checkPwd(String newPwd,String aPwd){
        if(newPwd.isEmpty()){
            TipUtil.showTip(mActivity, R.string.newpwd_no_null);
            return false;
        }
        if(!TextUtil.validatePassword(mActivity,newPwd)){
            TipUtil.showTip(mActivity, R.string.company_pwd_wrong);
            return false;
        }
        if(aPwd.isEmpty()){
            TipUtil.showTip(mActivity, R.string.confirm_pwd_null);
            return false;
        }
        if(!newPwd.equals(aPwd)){
            TipUtil.showTip(mActivity, R.string.newpwd_no_confirm);
            return false;
        }
        return true;
    }

    public void setPassword(String phone,String code,String newPwd,String aPwd){
        if(!checkPwd(newPwd,aPwd)){
            return;
        }

        //加密;
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        SetPwdParams params = new SetPwdParams();
        params.setPhone(phone);
        params.setCode(code);
        // Only the new password is encrypted; phone and code are sent as given, and aPwd is never
        // sent because it serves only the local match check.
        params.setNewPassword(PasswordEncrypter.encrypt(newPwd));

        Request<String> request = NoHttp.createStringRequest(ApiUrls.passwordSetUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        httpManager.executeRequest(mActivity,SET_PWD,request,httpListener,false,true);
    }

}
