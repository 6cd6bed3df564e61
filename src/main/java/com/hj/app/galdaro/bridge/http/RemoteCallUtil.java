/*
 * Static entry points for calling server endpoints, either as a GET built from a parameter map or
 * as a POST with a JSON body, optionally disabling a view until the reply arrives. Each call makes
 * a fresh instance that stores the activity, listener and view, then gives a RequestRunnable to a
 * shared pool of five threads. That runnable builds the request and posts it back to the main
 * thread, where HttpManager sends it with a ResponseListener bound to this instance.
 * ResponseListener re-enables the view and checks the HTTP status and the JSON status code before
 * it calls the caller's listener.
 */
package com.hj.app.galdaro.bridge.http;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.util.ReloginHelper;
import com.hj.app.galdaro.util.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteCallUtil {
    private static final String TAG = RemoteCallUtil.class.getSimpleName();
    /**
     * Shared by all instances; dispatch submits every RequestRunnable here, so at most five are
     * built at once.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(5);
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private String url;
    private View view;
    private Activity activity;
    private HttpListener listener;

    /**
     * Private: the static helpers create one instance per call, so the view, activity and listener
     * of one call are never shared with another.
     */
    private RemoteCallUtil() {

    }

    /**
     * Request type 1 makes RequestRunnable append the query string to callNo, which serves as the
     * URL, and send a GET.
     */
    public static void requestWithParams(Activity activity, View view, String callNo, int requestCode, HashMap<String, Object> params, HttpListener<String> httpListener) {
        newInstance().executeRequest(activity, view, false, callNo, requestCode, buildQueryString(params), 1, httpListener);
    }

    public static void requestWithParamsAndLoading(Activity activity, View view, boolean loading, String callNo, int requestCode, HashMap<String, Object> params, HttpListener<String> httpListener) {
        newInstance().executeRequest(activity, view, loading, callNo, requestCode, buildQueryString(params), 1, httpListener);
    }

    public static void requestWithParamsNoView(Activity activity, String callNo, int requestCode, HashMap<String, Object> params, HttpListener<String> httpListener) {
        newInstance().executeRequest(activity, null, false, callNo, requestCode, buildQueryString(params), 1, httpListener);
    }

    private static RemoteCallUtil newInstance() {
        return new RemoteCallUtil();
    }

    /**
     * Turns the map into "?k1=v1&k2=v2", with keys and values URL-encoded; an empty or null map
     * gives "". Key order follows the HashMap.
     */
    private static String buildQueryString(HashMap<String, Object> hashParams) {
        String paramStr = "";
        if (hashParams != null && hashParams.size() > 0) {
            StringBuffer sb = null;
            for (String key : hashParams.keySet()) {
                // The value is turned into text by string concatenation, so a null value is sent
                // as "null".
                String value = hashParams.get(key) + "";
                if (null == sb) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(Uri.encode(key));
                sb.append("=");
                sb.append(Uri.encode(value));
            }
            paramStr = sb.toString();
        }
        return paramStr;
    }

    /**
     * Request type 2 posts jsonParam as the JSON body; a null or empty jsonParam is replaced by
     * "", because TextUtils.isEmpty is true for both.
     */
    public static void postJsonWithView(Activity activity, View view, String callNo, int requestCode, String jsonParam, HttpListener<String> httpListener) {
        if (TextUtils.isEmpty(jsonParam)) {
            newInstance().executeRequest(activity, view, false, callNo, requestCode, "", 2, httpListener);
        } else {
            newInstance().executeRequest(activity, view, false, callNo, requestCode, jsonParam, 2, httpListener);
        }
    }

    public static void postJsonWithViewAndLoading(Activity activity, View view, boolean loading, String callNo, int requestCode, String jsonParam, HttpListener<String> httpListener) {
        if (TextUtils.isEmpty(jsonParam)) {
            newInstance().executeRequest(activity, view, loading, callNo, requestCode, "", 2, httpListener);
        } else {
            newInstance().executeRequest(activity, view, loading, callNo, requestCode, jsonParam, 2, httpListener);
        }
    }

    public static void postJsonNoView(Activity activity, String callNo, int requestCode, String jsonParam, HttpListener<String> httpListener) {
        if (TextUtils.isEmpty(jsonParam)) {
            newInstance().executeRequest(activity, null, false, callNo, requestCode, "", 2, httpListener);
        } else {
            newInstance().executeRequest(activity, null, false, callNo, requestCode, jsonParam, 2, httpListener);
        }
    }

    /**
     * request, requestJson and post all behave exactly like postJsonNoView.
     */
    public static void request(Activity activity, String callNo, int requestCode, String jsonParam, HttpListener<String> httpListener) {
        postJsonNoView(activity, callNo, requestCode, jsonParam, httpListener);
    }

    public static void requestJson(Activity activity, String callNo, int requestCode, String jsonParam, HttpListener<String> httpListener) {
        postJsonNoView(activity, callNo, requestCode, jsonParam, httpListener);
    }

    public static void post(Activity activity, String callNo, int requestCode, String jsonParam, HttpListener<String> httpListener) {
        postJsonNoView(activity, callNo, requestCode, jsonParam, httpListener);
    }

    /**
     * Behaves exactly like postJsonWithView.
     */
    public static void requestJsonWithView(Activity activity, View view, String callNo, int requestCode, String jsonParam, HttpListener<String> httpListener) {
        postJsonWithView(activity, view, callNo, requestCode, jsonParam, httpListener);
    }

    /**
     * Every static helper ends here. RequestRunnable treats requestType 1 as GET and 3 as no
     * request, and posts JSON for any other value.
     */
    public void executeRequest(Activity activity, View view, boolean loading, String url, int requestCode, String jsonParam, int requestType, HttpListener<String> listener) {

        dispatch(activity, view, loading, url, requestCode, jsonParam, null, "", requestType, listener);
    }

    /**
     * Fields are set before the request is queued because ResponseListener reads view and activity
     * from this instance when the reply comes. The view is disabled at once, on the caller's
     * thread, and stays disabled until ResponseListener re-enables it.
     */
    public void dispatch(Activity activity, View view, boolean loading, String url, int requestCode, String jsonParam, List<File> files, String wsdl, int requestType, HttpListener<String> listener) {
        this.activity = activity;
        this.url = url;
        this.listener = listener;
        if (view != null) {
            this.view = view;
            view.setEnabled(false);
        }

        // Only building the request moves off the calling thread; RequestRunnable posts the actual
        // send back to the main looper.
        executor.execute(new RequestRunnable(this, requestType, url, jsonParam, activity, requestCode, listener, loading));
    }

    /**
     * Inner class so it can reach this call's view and activity; delegate is the caller's
     * listener.
     */
    class ResponseListener implements HttpListener<String> {
        private HttpListener delegate;

        ResponseListener(HttpListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onFailed(int i, Response<String> response) {
            // The view is re-enabled and cleared first on both paths, so it is released even when
            // the caller's listener is never called.
            if (view != null) {
                view.setEnabled(true);
                view = null;
            }
            delegate.onFailed(i, response);
        }

        @Override
        public void onSucceed(int i, Response<String> response) {

            if (view != null) {
                view.setEnabled(true);
                view = null;
            }
            //判断网络请求是否成功 ---- 这个只是HTTP请求的状态码.
            int returnCode = response.getHeaders().getResponseCode();

            // Any HTTP status other than 200 shows a toast containing that status and is passed on
            // as onFailed.
            if (returnCode != 200) {
                ToastUtil.showToast(activity, "网络异常,请稍后再试.(状态码:" + returnCode + ")");
                delegate.onFailed(i, response);
                return;
            }
            // A null body fails this instanceof check, so neither the caller's onSucceed nor its
            // onFailed is called.
            if (response.get() instanceof String) {
                String result = response.get();
                try {
                    JSONObject resultJSON = new JSONObject(result);
                    String statusStr = resultJSON.getString("status");
                    JSONObject statusJSON = new JSONObject(statusStr);
                    int restCode = statusJSON.getInt("code");
                    // Code 0 passes the untouched response to the caller, who parses data itself.
                    if (restCode == 0) {    //请求服务器,获取正确的出参
                        if (delegate != null)
                            delegate.onSucceed(i, response);
                    } else if (restCode == 4001) {
                        new ReloginHelper(activity, restCode).show();
                    } else if (restCode == 4002) {
                        new ReloginHelper(activity, restCode).show();
                    } else {
                        // Any other code shows the server message with the code appended, e.g.
                        // code 500 ends the toast with ".(CODE:500)", and then reports onFailed.
                        ToastUtil.showToast(activity, statusJSON.optString("message") + ".(CODE:" + restCode + ")");
                        delegate.onFailed(i, response);
                    }
                } catch (JSONException e) {
                    // A body without the expected status object counts as a failure.
                    e.printStackTrace();
                    delegate.onFailed(i, response);
                } catch (Exception e) {
                    // Any other exception, including one thrown by the caller's onSucceed, is only
                    // printed.
                    e.printStackTrace();
                }
            }
        }
    }

}
