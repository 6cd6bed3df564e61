/*
 * uploadFiles first refreshes the credentials held in CosStsManager, then queues one task per path
 * on RemoteCallUtil.executor. Each task reads those shared credentials and posts a multipart form
 * to the app server's /cos/upload endpoint. Results come back per file through UploadCallback on
 * executor threads, in whatever order the tasks finish. If the refresh fails, every path gets
 * onFailure with the server message and nothing is sent.
 */
package com.galdaro.custclothes.common.upload;

import android.app.Activity;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.galdaro.custclothes.common.remotecall.ApiConstants;
import com.galdaro.custclothes.common.remotecall.ApiPaths;
import com.galdaro.custclothes.common.remotecall.RemoteCallUtil;
import com.galdaro.custclothes.common.remotecall.ResponseCallback;
import com.galdaro.custclothes.common.upload.cos.CosStsManager;
import com.galdaro.custclothes.common.upload.cos.UploadCallback;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 取得临时密钥后把文件逐个上传到 COS 存储桶的 storeName 目录下，每个文件回调一次
 */
public class UploadHelper {

    /**
     * An empty paths list still triggers the credential request but produces no callbacks.
     */
    public static void uploadFiles(Activity activity, String storeName, List<String> paths, UploadCallback callback) {
        CosStsManager.refreshCredentials(activity, new ResponseCallback() {
            @Override
            public void onSuccess(String apiPath, String result) {
                for (String path : paths) {
                    // Uploads run as concurrently as the executor allows, so callbacks for
                    // different files can interleave.
                    RemoteCallUtil.executor.execute(() -> upload(storeName, path, callback));
                }
            }

            @Override
            public void onError(String apiPath, int code, String msg) {
                for (String path : paths) {
                    callback.onFailure(path, msg);
                }
            }
        });
    }

    private static void upload(String storeName, String path, UploadCallback callback) {
        // Reads the static credentials that the preceding successful refresh stored.
        JSONObject credentials = CosStsManager.getCredentials();
        File file = new File(path);
        // The key places the file under storeName by its bare file name. For example, store
        // comment and /sdcard/a.jpg give comment/a.jpg, so two files with the same name in
        // different folders get the same key.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("bucket", credentials.getString("bucket"))
                .addFormDataPart("key", storeName + "/" + file.getName())
                .addFormDataPart("x-cos-security-token", credentials.getString("sessionToken"))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder().url(ApiPaths.getBaseUrl() + "/cos/upload").post(body).build();
        // try-with-resources closes the response. Any network, parse or missing-field error falls
        // to the catch and reports the generic message.
        try (Response response = RemoteCallUtil.httpClient.newCall(request).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            // Status code 0 means success, and the uploaded URL is read from data.url. Any other
            // code passes the server's status message to onFailure.
            if (reply.getJSONObject(ApiConstants.KEY_STATUS).getIntValue(ApiConstants.KEY_CODE) == 0) {
                // onSuccess takes the URL first and the path second, the reverse order of
                // onFailure.
                callback.onSuccess(reply.getJSONObject(ApiConstants.KEY_DATA).getString("url"), path);
            } else {
                callback.onFailure(path, reply.getJSONObject(ApiConstants.KEY_STATUS).getString(ApiConstants.KEY_MESSAGE));
            }
        } catch (Exception e) {
            callback.onFailure(path, "图片上传失败");
        }
    }
}
