/*
 * Sends profile changes as a JSON POST and uploads a head image as a multipart file. Both requests
 * share one listener, which tells the replies apart by request tag. modifyUserInfo uses
 * MODIFY_USER_INFO, which is 0, and expects the usual status envelope, ending in onSuccess or
 * onError. uploadHeadImage uses tag 1000 and expects a top-level src field, whose value goes to
 * setImageUrl.
 */
package com.hj.app.galdaro.biz.mine.presenter;

import android.app.Activity;
import app.common.ApiUrls;
import service.ServiceLocator;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.mine.params.ModifyUserInfoParams;
import com.hj.app.galdaro.biz.mine.view.IUserModifyUserInfoView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息
 */
public class ModifyUserInfoPresenter extends BasePresenter<IUserModifyUserInfoView> {
    /**
     * Tag 0 for profile updates; the upload uses the literal 1000, so the two never collide in the
     * listener.
     */
    private final int MODIFY_USER_INFO = 0;

    private Activity mActivity;

    public ModifyUserInfoPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each argument must be non-null, since isEmpty is called on it. An empty string becomes null,
     * which fastjson omits by default. For example, realName "abc" with the other three empty
     * sends a body holding only realName.
     */
    public void modifyUserInfo(String headImg, String realName, String areas, String address, String userId) {
        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        ModifyUserInfoParams modifyUserInfoParams = new ModifyUserInfoParams();
        modifyUserInfoParams.setHeadImg(headImg.isEmpty() ? null : headImg);
        modifyUserInfoParams.setRealName(realName.isEmpty() ? null : realName);
        modifyUserInfoParams.setAreas(areas.isEmpty() ? null : areas);
        modifyUserInfoParams.setAddress(address.isEmpty() ? null : address);
        Request<String> resetPwdRequest = NoHttp.createStringRequest(ApiUrls.userUpdateUrl, RequestMethod.POST);
        resetPwdRequest.setDefineRequestBodyForJson(JSON.toJSONString(modifyUserInfoParams));
        httpManager.executeRequest(mActivity, MODIFY_USER_INFO, resetPwdRequest, httpListener, false, true);
    }

    public void uploadHeadImage(File headImageFile) {
        // A missing file shows a toast and sends nothing.
        if (!headImageFile.exists()) {
            showToast(mActivity, mActivity.getString(R.string.upload_file_not_exist));
            return;
        }

        HttpManager httpManager = (HttpManager) ServiceLocator.get("HTTP");
        Request<String> uploadHeadImageRequest = NoHttp.createStringRequest(ApiUrls.uploadUrl, RequestMethod.POST);
        // The file travels as a multipart part named headImg; this request has no JSON body.
        uploadHeadImageRequest.add("headImg", new FileBinary(headImageFile));
        // The listener checks for 1000 to choose the upload branch.
        httpManager.executeRequest(mActivity, 1000, uploadHeadImageRequest, httpListener, false, true);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
                String jsonStr = response.get();
                if (what == MODIFY_USER_INFO) {
                    try {
                        // The profile reply is read through the status envelope: code 0 means
                        // success, and any other code carries a message.
                        JSONObject resultJson = new JSONObject(jsonStr);
                        String status = resultJson.getString("status");
                        JSONObject statusJson = new JSONObject(status);
                        int code = statusJson.getInt("code");
                        if (code == 0) {
                            mvpView.onSuccess();
                        } else {
                            String message = statusJson.getString("message");
                            mvpView.onError(message, code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (what == 1000) {
                    // 头像上传结果
                    try {
                        // The upload reply has no status envelope. src is read straight from the
                        // top level, and a missing src only prints the exception.
                        JSONObject resultJson = new JSONObject(jsonStr);
                        String uploadImageUrl = resultJson.getString("src");
                        mvpView.setImageUrl(uploadImageUrl);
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
}
