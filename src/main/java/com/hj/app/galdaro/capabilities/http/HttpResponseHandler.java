package com.hj.app.galdaro.capabilities.http;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.util.ReloginHelper;
import com.hj.app.galdaro.util.TipUtil;
import com.hj.app.galdaro.view.WaitDialog;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.net.ProtocolException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a caller's HttpListener for NoHttp. It can show a wait dialog while the request runs and
 * checks the status code in the body. Then it forwards the response.
 */
public class HttpResponseHandler<T> implements OnResponseListener<T> {

    private Activity activity;
    private Request<?> request;
    private HttpListener<T> listener;

    private WaitDialog waitDialog;

    public HttpResponseHandler(Activity activity, Request<?> request, HttpListener<T> httpCallback,
                               boolean canCancel, boolean isLoading) {
        this.activity = activity;
        this.request = request;
        // The dialog exists only with a non-null activity and isLoading; otherwise onStart and
        // onFinish do nothing. Cancelling the dialog cancels the request.
        if (activity != null && isLoading) {
            waitDialog = new WaitDialog(activity, "");
            waitDialog.setCancelable(canCancel);
            waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    HttpResponseHandler.this.request.cancel();
                }
            });
        }
        this.listener = httpCallback;
    }

    /**
     * Same as the constructor above, but the wait dialog shows message instead of empty text.
     */
    public HttpResponseHandler(Activity activity, Request<?> request, HttpListener<T> httpCallback,
                               boolean canCancel, boolean isLoading,CharSequence message) {
        this.activity = activity;
        this.request = request;
        if (activity != null && isLoading) {
            waitDialog = new WaitDialog(activity, message);
            waitDialog.setCancelable(canCancel);
            waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    HttpResponseHandler.this.request.cancel();
                }
            });
        }
        this.listener = httpCallback;
    }

    @Override
    public void onStart(int what) {
        // Not shown for a finishing activity, so no dialog window is attached to an activity that
        // is going away.
        if (waitDialog != null && !activity.isFinishing() && !waitDialog.isShowing())
            waitDialog.show();
    }

    @Override
    public void onSucceed(int what, Response<T> response) {

        int code = response.getHeaders().getResponseCode();
        Log.d("HttpResponseListener", "接口返回(code=" + code + ")."  + "url=" + response.request().url() + "\n" + response.get());

        // Non-200 responses reach the listener as successes; the body status check below applies
        // only to 200.
        if(code != 200) {
            if (listener != null) {
                listener.onSucceed(what, response);
            }
            return;
        }

        // 请求 1000 先直接回调一次
        if(what == 1000){
            if (listener != null) {
                listener.onSucceed(what, response);
            }
            return;
        }

        if (response.get() instanceof String) {
            String str = (String) response.get();
            try {
                // status may be a nested object or a string holding JSON; getString returns its
                // text either way, which is parsed again for code.
                String result = new JSONObject(str).getString("status");
                int code2 = new JSONObject(result).getInt("code");
                // Codes 4001 and 4002 open the relogin prompt instead of calling the listener, so
                // the caller gets no callback for them.
                if(code2 == 4001){
                    new ReloginHelper(activity, 4001).show();
                }else if(code2 == 4002){
                    new ReloginHelper(activity, 4002).show();
                }else{
                    if (listener != null) {
                        listener.onSucceed(what, response);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onSucceed(what, response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (listener != null) {
            listener.onSucceed(what, response);
        }
    }


    @Override
    public void onFailed(int what, Response<T> response) {
        // One tip per known error type; ParseError and unlisted types show none. The listener is
        // called afterwards in every case.
        Exception exception = response.getException();
        if (exception instanceof NetworkError) {// 网络不好
            TipUtil.showTip(activity, activity.getString(R.string.error_network));
        } else if (exception instanceof TimeoutError) {// 请求超时
            TipUtil.showTip(activity, activity.getString(R.string.error_timeout));
        } else if (exception instanceof UnKnownHostError) {// 找不到服务器
            TipUtil.showTip(activity, activity.getString(R.string.error_unknow_host));
        } else if (exception instanceof URLError) {// URL是错的
            TipUtil.showTip(activity, activity.getString(R.string.error_url));
        } else if (exception instanceof NotFoundCacheError) {
            // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
            TipUtil.showTip(activity, activity.getString(R.string.error_not_found_cache));
        } else if (exception instanceof ProtocolException) {
            TipUtil.showTip(activity, activity.getString(R.string.error_protocol));
        } else if (exception instanceof ParseError) {
            // 解析错误不提示
        }

        Logger.e("错误：" + exception.getMessage());

        if (listener != null)
            listener.onFailed(what, response);
    }

    @Override
    public void onFinish(int what) {
        // Dismissed only if showing, so a handler without a dialog or a dialog already cancelled
        // is left alone.
        if (waitDialog != null && waitDialog.isShowing())
            waitDialog.dismiss();
    }
}
