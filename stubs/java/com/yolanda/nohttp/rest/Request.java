/**
 * Stand-in for NoHttp's Request: url, method, headers, parameters or a JSON body, a cancel sign;
 * it is sent with HttpURLConnection and its reply body is parsed by the subclass.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.tools.MultiValueMap;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final MultiValueMap<String, Object> params = new MultiValueMap<>();
    private String jsonBody;
    private Object cancelSign;
    /**
     * The mode is stored but never read, so every request here goes to the network, unlike NoHttp,
     * which reads and writes its cache according to this mode.
     */
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody);

    public void onPreExecute() {
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setAccept(String accept) {
        headers.put("Accept", accept);
    }

    public void add(String key, String value) {
        params.add(key, value);
    }

    public void add(String key, FileBinary binary) {
        params.add(key, binary);
    }

    public MultiValueMap<String, Object> getParamKeyValues() {
        return params;
    }

    public void setDefineRequestBodyForJson(String body) {
        jsonBody = body;
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    public Object getCancelSign() {
        return cancelSign;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setSSLSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Opens the connection and sends the request; the caller reads the reply. */
    public HttpURLConnection connect() throws Exception {
        onPreExecute();
        try {
            String target = url;
            boolean hasFile = false;
            StringBuilder form = new StringBuilder();
            for (String key : params.keySet()) {
                for (Object value : params.getValues(key)) {
                    if (value instanceof FileBinary) {
                        hasFile = true;
                    } else {
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                    }
                }
            }
            boolean bodyAllowed = method != RequestMethod.GET && method != RequestMethod.DELETE;
            if (!bodyAllowed && form.length() > 0) {
                target += (target.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            if (connection instanceof HttpsURLConnection) {
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                }
                if (hostnameVerifier != null) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
                }
            }
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod(method.name());
            // Only the headers set on this request are sent; no cookies are stored or attached
            // here, unlike NoHttp, which keeps and sends cookies by default.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (bodyAllowed) {
                connection.setDoOutput(true);
                if (jsonBody != null) {
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    write(connection, jsonBody.getBytes("UTF-8"));
                } else if (hasFile) {
                    writeMultipart(connection);
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    write(connection, form.toString().getBytes("UTF-8"));
                }
            }
            connection.getResponseCode();
            return connection;
        } catch (MalformedURLException e) {
            throw new URLError(e.getMessage());
        } catch (UnknownHostException e) {
            throw new UnKnownHostError(e.getMessage());
        } catch (SocketTimeoutException e) {
            throw new TimeoutError(e.getMessage());
        } catch (IOException e) {
            throw new NetworkError(e.getMessage());
        }
    }

    private void write(HttpURLConnection connection, byte[] data) throws IOException {
        OutputStream out = connection.getOutputStream();
        out.write(data);
        out.close();
    }

    private void writeMultipart(HttpURLConnection connection) throws IOException {
        String boundary = UUID.randomUUID().toString();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String key : params.keySet()) {
            for (Object value : params.getValues(key)) {
                out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                if (value instanceof FileBinary) {
                    FileBinary binary = (FileBinary) value;
                    out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
                            + binary.getFile().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(binary.getFile());
                    out.write(readAll(in));
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + value).getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        write(connection, out.toByteArray());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Sends the request and parses the reply; any HTTP status counts as a reply. */
    Response<T> execute() {
        try {
            HttpURLConnection connection = connect();
            int code = connection.getResponseCode();
            Map<String, List<String>> fields = connection.getHeaderFields();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            connection.disconnect();
            Headers responseHeaders = new Headers(code, fields);
            return new Response<>(this, responseHeaders, parseResponse(responseHeaders, body), null);
        } catch (Exception e) {
            Exception error = e instanceof IOException ? new NetworkError(e.getMessage()) : e;
            return new Response<>(this, new Headers(0, null), null, error);
        }
    }
}
