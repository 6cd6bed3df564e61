/*
 * Runs HTTP calls against the app's API on a shared five-thread pool and hands the results to a
 * ResponseCallback on the main thread. Each static entry point builds a new instance, whose
 * execute method stores the context, path and callback, disables an optional trigger view, and
 * queues a task that builds a GET, JSON POST or multipart request with a bearer token header. The
 * task talks back through the instance's main-looper Handler: one message shows a LoadingDialog, a
 * later one carries the response body or an error text. handleResult then reads the body's status
 * object and picks onSuccess or onError. Every instance sends through one OkHttpClient, built once
 * in the static initializer with a per-host cookie store and a trust manager made from the bundled
 * server.cer asset.
 */
package com.galdaro.custclothes.common.remotecall;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.galdaro.custclothes.CCKit;
import com.galdaro.custclothes.common.utils.LogUtils;
import com.galdaro.custclothes.common.utils.SpUtils;
import com.galdaro.custclothes.common.utils.ToastHelper;
import com.galdaro.custclothes.common.view.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves exactly one call: its fields hold that call's context, callback, dialog and
 * trigger view, while the client and thread pool are static and shared.
 */
public class RemoteCallUtil {
    private static final String TAG = RemoteCallUtil.class.getSimpleName();

    /**
     * May be null; handleResult then does nothing at all, not even a toast.
     */
    private ResponseCallback callback; // 回调
    /**
     * Used to build the LoadingDialog and to show toasts; a Service or Application context never
     * gets a dialog.
     */
    private Context context;
    /**
     * Created on the main thread when the resultWhat message arrives and dismissed and cleared on
     * any later message.
     */
    private LoadingDialog loadingDialog;
    private static volatile RemoteCallUtil instance;
    /**
     * Shared by every instance, so at most five requests block at once and further ones wait in
     * the pool's queue.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(5);

    private static X509TrustManager trustManager;
    private static SSLSocketFactory sslSocketFactory;
    public static OkHttpClient httpClient;
    /**
     * Disabled in execute and re-enabled by whichever handler message is processed first.
     */
    private View triggerView; // 触发视图
    static {
        // Timeouts in milliseconds: 15 s to connect, 30 s between reads, 60 s for writes, which
        // leaves room for slow file uploads.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        // initSslSocketFactory must run before getTrustManager because it is what assigns
        // trustManager; Java evaluates these arguments left to right, so the order holds.
        builder.sslSocketFactory(initSslSocketFactory(), getTrustManager());
        builder.cookieJar(new CookieJar() {
            // Cookies are kept in memory per host name only, so they are lost when the process
            // ends and are shared by all paths on a host.
            private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // Each call replaces the whole stored list for the host rather than merging with
                // cookies saved earlier.
                cookieStore.put(url.host(), cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = cookieStore.get(url.host());
                // A host with no saved entry gets an empty list, so the request goes out without
                // cookies.
                return cookies != null ? cookies : new ArrayList<>();
            }
        });
        httpClient = builder.build();
    }

    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createTrustAllSocketFactory() {
        SSLSocketFactory sf = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            sf = sc.getSocketFactory();
        } catch (Exception e) {}
        return sf;
    }

    /**
     * Private so that instances only come from createInstance.
     */
    private RemoteCallUtil() {
    }

    /**
     * Message codes for the handler: resultWhat shows the dialog, dataWhat carries the body,
     * errorWhat carries an error text and is also passed to onError as the code, and cancelWhat is
     * only logged.
     */
    private int resultWhat = 101;
    private int dataWhat = 200;
    private int errorWhat = -1;
    private int cancelWhat = -102;
    /**
     * Handed back to every callback so that one callback shared by several calls can tell which
     * path answered.
     */
    private String apiPath;
    /**
     * Bound to the main looper so dialog, view and toast work happens on the UI thread no matter
     * which pool thread sends the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (triggerView != null && !triggerView.isEnabled()) {
                triggerView.setEnabled(true);
            }
            if (resultWhat == msg.what) {
                Call call = (Call) msg.obj;
                // The dialog receives the Call itself; if that Call is cancelled, execute() throws
                // and the worker reports cancelWhat.
                loadingDialog = new LoadingDialog(context, call);
                loadingDialog.show();
            } else {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                    System.gc();
                }
                // A cancelled call only logs here: the callback gets neither onSuccess nor
                // onError.
                if (cancelWhat == msg.what) {
                    LogUtils.logDebug(TAG, "用户取消了请求");
                } else {
                    // Every other message carries a String, either the response body (dataWhat) or
                    // an error text (errorWhat).
                    handleResult(msg.what, (String) msg.obj);
                }
            }
        }
    };

    /**
     * Uploads go to a fixed path with the form field "image", no trigger view, and the dialog
     * shown.
     */
    public static void uploadImage(Context context,
                                   List<File> files,
                                   ResponseCallback callback) {
        createInstance().execute(context, null, false, "/api/public/image-upload", "", files, "image", 3, callback);
    }

    /**
     * The map becomes a query string appended to the path, for example {page=1} gives url +
     * "?page=1".
     */
    public static void get(Context context,
                           String url,
                           HashMap<String, Object> params,
                           ResponseCallback callback) {
        createInstance().request(context, null, false, url, buildQueryString(params), 1, callback);
    }

    /**
     * Passing hideDialog as true suppresses the LoadingDialog, which also suits calls made without
     * an activity.
     */
    public static void getWithViewFlag(Context context,
                               View triggerView,
                               boolean hideDialog,
                               String url,
                               HashMap<String, Object> params,
                               ResponseCallback callback) {
        createInstance().request(context, triggerView, hideDialog, url, buildQueryString(params), 1, callback);
    }

    public static void getWithView(Context context,
                                       View triggerView,
                                       String url,
                                       HashMap<String, Object> params,
                               ResponseCallback callback) {
        createInstance().request(context, triggerView, false, url, buildQueryString(params), 1, callback);
    }

    /**
     * Both branches call the same method; the check only turns a null jsonParams into "", so the
     * POST is sent with an empty JSON body instead of null.
     */
    public static void post(Context context,
                            String url,
                            String jsonParams,
                            ResponseCallback callback) {
        if (TextUtils.isEmpty(jsonParams)) {
            createInstance().request(context, null, false, url, "", 2, callback);
        } else {
            createInstance().request(context, null, false, url, jsonParams, 2, callback);
        }
    }

    public static void postWithView(Context context,
                            View triggerView,
                            String url,
                            String jsonParams,
                            ResponseCallback callback) {
        if (TextUtils.isEmpty(jsonParams)) {
            createInstance().request(context, triggerView, false, url, "", 2, callback);
        } else {
            createInstance().request(context, triggerView, false, url, jsonParams, 2, callback);
        }
    }

    public static void postWithViewFlag(Context context,
                                    View triggerView,
                                    boolean hideDialog,
                                    String url,
                                    String jsonParams,
                                    ResponseCallback callback) {
        if (TextUtils.isEmpty(jsonParams)) {
            createInstance().request(context, triggerView, hideDialog, url, "", 2, callback);
        } else {
            createInstance().request(context, triggerView, hideDialog, url, jsonParams, 2, callback);
        }
    }

    /**
     * Each file in the list becomes one multipart part under fileField; the call is sent as mode
     * 3.
     */
    public static void uploadFiles(Context context,
                                   View triggerView,
                                   boolean hideDialog,
                                   String url,
                                   String params,
                                   List<File> files,
                                   String fileField,
                                   ResponseCallback callback) {
        createInstance().execute(context, triggerView, hideDialog, url, params, files, fileField, 3, callback);
    }

    /**
     * A new object per call keeps concurrent calls from overwriting each other's callback, context
     * or dialog.
     */
    private static RemoteCallUtil createInstance() {
        return new RemoteCallUtil();
    }

    /**
     * Returns null until initSslSocketFactory has assigned it, or when building it threw a checked
     * security exception.
     */
    public static X509TrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * 设置证书
     *
     * @return ssl工厂
     */
    public static SSLSocketFactory initSslSocketFactory() {
        // Builds a trust manager that accepts only the certificates read from server.cer and wraps
        // it in a TLS context; on a GeneralSecurityException the stack trace is printed and the
        // previous factory, null on the first run, is returned.
        try {
            //信任证书管理
            trustManager = buildTrustManager(openServerCertificate());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        return sslSocketFactory;
    }

    private static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    /**
     * Encodes keys and values with Uri.encode; for example {q="a b"} yields "?q=a%20b". A null
     * value becomes the text "null", pairs follow HashMap order, and a null or empty map yields
     * "".
     */
    private static String buildQueryString(HashMap<String, Object> params) {
        String result = "";
        if (params != null && params.size() > 0) {
            StringBuffer sb = null;
            for (String name : params.keySet()) {
                Object value = params.get(name);
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(Uri.encode(name));
                sb.append("=");
                sb.append(Uri.encode(String.valueOf(value)));
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Loading with a null stream creates an empty key store, so an IOException is not expected and
     * is rethrown as an AssertionError.
     */
    private static KeyStore loadKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            keystore.load(null, password);
            return keystore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads every certificate in the stream and stores each in a fresh key store under the aliases
     * "0", "1" and so on; the TrustManagerFactory initialised from that store then trusts only
     * those certificates.
     */
    private static X509TrustManager buildTrustManager(InputStream certificate) throws GeneralSecurityException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(certificate);
        // A stream holding no certificates is rejected outright, because an empty key store would
        // leave no certificate to accept.
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }
        // Put the certificates a key store.
        char[] password = "password".toCharArray();
        KeyStore keystore = loadKeyStore(password);

        int index = 0;
        for (Certificate certificate1 : certificates) {
            String certificateAlias = Integer.toString(index++);
            keystore.setCertificateEntry(certificateAlias, certificate1);
        }
        // Use it to build an X509 trust manager.
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keystore, password);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keystore);

        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        // The code below casts the first element, so anything other than exactly one
        // X509TrustManager is rejected.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    /**
     * Returns null after logging if the asset cannot be opened.
     */
    private static InputStream openServerCertificate() {
        try {
            return CCKit.getApplication().getApplicationContext().getAssets().open("server.cer");
        } catch (IOException e) {
            LogUtils.logError("Error", "Trans fail");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Forwards to execute with no files and an empty file field, so mode 3 is never meant to come
     * through here.
     */
    public void request(Context context,
                         View triggerView,
                         boolean hideDialog,
                         final String path,
                         final String params,
                         final int mode,
                         ResponseCallback callback) {
        execute(context, triggerView, hideDialog, path, params, null, "", mode, callback);
    }

    // mode: 1 GET请求，3 文件上传，其他 POST请求
    public void execute(Context context,
                        View triggerView,
                        final boolean hideDialog,
                        final String path,
                        final String params,
                        final List<File> files,
                        final String fileField,
                        final int mode,
                        ResponseCallback callback) {
        // These fields are set on the caller's thread before the task is queued, so the handler
        // sees them when the results arrive.
        this.context = context;
        this.apiPath = path;
        this.callback = callback;
        if (triggerView != null) {
            // 指定某个视图触发
            this.triggerView = triggerView;
            // Disabled so the view cannot start a second call until the handler processes its
            // first message.
            triggerView.setEnabled(false);
        }
        // Everything in run() happens on a pool thread; results leave it only as handler messages.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Request.Builder builder = new Request.Builder();
                    // The stored token is substituted into the bearer template and sent on every
                    // request, whatever the mode.
                    builder.addHeader(ApiConstants.AUTH_HEADER,
                            ApiConstants.BEARER_TEMPLATE.replace("${token}", SpUtils.getToken()));
                    Request request = null;
                    if (mode == 1) {
                        // GET请求
                        String url = ApiPaths.getBaseUrl() + path + params;
                        request = builder.url(url).get().build();
                        LogUtils.logDebug("Get", url);
                    } else if (mode == 3) {
                        // A null list stops here with an errorWhat message and no request; an
                        // empty list reaches MultipartBody.build, which throws because a multipart
                        // body needs at least one part, and ends in the "网络异常" branch.
                        if (files == null) {
                            Message message = handler.obtainMessage();
                            message.what = errorWhat;
                            message.obj = "文件不存在";
                            handler.sendMessage(message);
                            return;
                        }
                        String url = ApiPaths.getBaseUrl() + path;
                        LogUtils.logDebug("文件上传", url);
                        MediaType Image
                                = MediaType.parse("multipart/form-data; charset=utf-8");
                        MultipartBody.Builder multiBuilder = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM);
                        // All files share one field name, so the server receives them as repeated
                        // values of fileField.
                        for (File file : files) {
                            multiBuilder.addFormDataPart(fileField,
                                    file.getName(),
                                    RequestBody.create(Image, file));
                            LogUtils.logDebug("文件大小", file.length() + "字节");
                        }
                        MultipartBody requestBody = multiBuilder.build();
                        request = builder.url(url).post(requestBody).build();
                    } else {
                        // POST请求
                        String url = ApiPaths.getBaseUrl() + path;
                        MediaType JSON
                                = MediaType.parse("application/json; charset=utf-8");
                        // params is sent as given as the JSON body; post() turns an empty or null
                        // value into "".
                        RequestBody jsonParams
                                = RequestBody.create(JSON, params);
                        request = builder.url(url).post(jsonParams).build();
                        LogUtils.logDebug("Post", url);
                        LogUtils.logDebug("Post入参", params);
                    }
                    Call call = httpClient.newCall(request);
                    // Dialogs need an activity window, so Service and Application contexts skip
                    // it, as does an explicit hideDialog.
                    if (!hideDialog && !(context instanceof Service) && !(context instanceof Application)) {
                        Message message = handler.obtainMessage();
                        message.what = resultWhat;
                        message.obj = call;
                        handler.sendMessage(message);
                    }
                    // Blocks this pool thread until the whole body has been read; the HTTP status
                    // is not checked, so any body is reported as dataWhat.
                    String result = call.execute().body().string();
                    LogUtils.logDebug("接口出参", path + "\n" + result);
                    Message message = handler.obtainMessage();
                    message.what = dataWhat;
                    message.obj = result;
                    handler.sendMessage(message);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.what = errorWhat;
                    message.obj = "服务器异常";
                    handler.sendMessage(message);
                } catch (SocketException e) {
                    e.printStackTrace();
                    if ("Socket closed".equals(e.getMessage())) {
                        Message message = handler.obtainMessage();
                        message.what = cancelWhat;
                        message.obj = "用户取消访问";
                        handler.sendMessage(message);
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = errorWhat;
                        message.obj = "服务器异常";
                        handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // OkHttp reports a cancelled Call as an IOException with the message
                    // "Canceled", which is mapped to cancelWhat.
                    if ("Canceled".equals(e.getMessage())) {
                        Message message = handler.obtainMessage();
                        message.what = cancelWhat;
                        message.obj = "用户取消访问";
                        handler.sendMessage(message);
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = errorWhat;
                        message.obj = "服务器异常";
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.what = errorWhat;
                    message.obj = "网络异常";
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 信任所有证书
     */
    private static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Runs on the main thread from the handler. An empty body returns with no callback at all;
     * otherwise the body must contain a status object whose code decides between onSuccess and
     * onError.
     */
    protected void handleResult(int what, String result) {
        try {
            if (callback != null) {
                if (dataWhat == what) {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject respObj = new JSONObject(result);
                    // getString also returns a nested JSON object as text, so the status works
                    // whether the server sends it as an object or as an encoded string.
                    JSONObject tempObj = new JSONObject(respObj.getString(ApiConstants.KEY_STATUS));
                    // Code 0 is success, and the callback receives the full raw body rather than
                    // the status object alone.
                    if (tempObj.getInt(ApiConstants.KEY_CODE) == 0) {
                        callback.onSuccess(apiPath, result);
                    } else if (4000 == tempObj.getInt(ApiConstants.KEY_CODE) || 4001 == tempObj.getInt(ApiConstants.KEY_CODE)) {
                        ToastHelper.showShortToast(this.context, tempObj.getString(ApiConstants.KEY_MESSAGE));
                        callback.onError(apiPath, tempObj.getInt(ApiConstants.KEY_CODE), tempObj.getString(ApiConstants.KEY_MESSAGE));
                        CCKit.getApplication().finishAll();
                    } else if (4002 == tempObj.getInt(ApiConstants.KEY_CODE)) {
                        ToastHelper.showShortToast(this.context, tempObj.getString(ApiConstants.KEY_MESSAGE));
                        callback.onError(apiPath, tempObj.getInt(ApiConstants.KEY_CODE), tempObj.getString(ApiConstants.KEY_MESSAGE));
                        CCKit.getApplication().finishAll();
                    } else if (4011 == tempObj.getInt(ApiConstants.KEY_CODE)) {
                        // 只记录日志，不提示
                        LogUtils.logDebug(TAG, tempObj.getString(ApiConstants.KEY_MESSAGE));
                        // The callback still receives onError for 4011 even though no toast is
                        // shown.
                        callback.onError(apiPath, tempObj.getInt(ApiConstants.KEY_CODE), tempObj.getString(ApiConstants.KEY_MESSAGE));
                    } else {
                        // 各种业务异常
                        ToastHelper.showShortToast(this.context, tempObj.getString(ApiConstants.KEY_MESSAGE));
                        // Any other nonzero code shows the server's message and reports it with
                        // that code.
                        callback.onError(apiPath, tempObj.getInt(ApiConstants.KEY_CODE), tempObj.getString(ApiConstants.KEY_MESSAGE));
                    }
                } else {
                    // 网络故障
                    ToastHelper.showShortToast(this.context, result);
                    // Here what is errorWhat (-1) and result is one of the worker's error texts,
                    // since cancels never reach this method.
                    callback.onError(apiPath, what, result);
                }
            }
        } catch (JSONException e) {
            // Reached when the body is not JSON or lacks the status, code or message keys, and
            // also when a JSONException escapes from the callback itself.
            e.printStackTrace();
            if (callback != null) {
                ToastHelper.showShortToast(this.context, "服务器异常");
                callback.onError(apiPath, errorWhat, "服务器异常");
            }
        } catch (Exception e) {
            // Any other exception, including one thrown inside a callback, is only printed and
            // goes no further.
            e.printStackTrace();
        }
    }
}
