// Stand-in for the Tencent COS upload client: the storage service is not part of this project, so
// each file is sent as a multipart form (field ApiUrls.headImgKey) to the app's upload address
// ApiUrls.uploadUrl, which answers {"src": address of the stored file}. Uploads run one at a time on
// a worker thread; results are delivered on the main thread.
package com.hj.app.galdaro.bridge.tencent.cos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.ApiUrls;

/**
 * Obtain it through getInstance. An instance created with new skips initCosXmlService and keeps a
 * null executor, so both upload methods depend on getInstance having run first.
 */
public class CosUploader {
    private static CosUploader instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    /**
     * Synchronized so that two threads asking at once cannot build two instances. The context is
     * only passed on and is not stored.
     */
    public static synchronized CosUploader getInstance(Context context) {
        if (instance == null) {
            instance = new CosUploader();
            instance.initCosXmlService(context);
        }
        return instance;
    }

    // 初始化上传线程
    public synchronized void initCosXmlService(Context context) {
        // The null check makes repeat calls harmless: the same single-thread executor, and so the
        // same queue, is kept.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public void uploadFile(Context context, String filePath, IUploadResultListener listener) {
        // The listener runs via mainHandler, so it may touch views. A success passes HTTP_OK (200)
        // with the stored file's address; an IOException passes -1 with the exception message.
        executor.execute(() -> {
            try {
                String url = upload(filePath);
                mainHandler.post(() -> listener.onSucceed(HttpURLConnection.HTTP_OK, url));
            } catch (IOException e) {
                mainHandler.post(() -> listener.onFailed(-1, e.getMessage()));
            }
        });
    }

    public void uploadFiles(Context context, List<String> filePaths, IMatisseUploadResultListener listener) {
        // Each path becomes its own queued task. With three paths the listener gets three separate
        // callbacks, and each success names the path it belongs to. A failed file does not stop
        // the ones after it, and its callback carries only -1 and the message. An empty list
        // produces no callback at all.
        for (String filePath : filePaths) {
            executor.execute(() -> {
                try {
                    String url = upload(filePath);
                    mainHandler.post(() -> listener.onSucceed(HttpURLConnection.HTTP_OK, filePath, url));
                } catch (IOException e) {
                    mainHandler.post(() -> listener.onFailed(-1, e.getMessage()));
                }
            });
        }
    }

    private static String upload(String filePath) throws IOException {
        File file = new File(filePath);
        // nanoTime gives a boundary that is very unlikely to occur inside the file bytes. It must
        // match the header below and both delimiter lines.
        String boundary = "----upload" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrls.uploadUrl).openConnection();
        try {
            // 15 seconds are allowed to connect, and 60 seconds between reads of the reply.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The body has to be fully written and the stream closed before the response code is
            // requested.
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                // The part header names the form field and the file name. Its Content-Type is
                // fixed to application/octet-stream, whatever the file holds.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + ApiUrls.headImgKey
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                copy(in, out);
                // The closing delimiter is the boundary followed by two dashes; without it the
                // multipart body is incomplete.
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any status other than 200, even another 2xx, becomes an IOException that carries the
            // code.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("上传失败(状态码:" + code + ")");
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, body);
            }
            // The whole reply is buffered and decoded as UTF-8 before it is parsed.
            String text = body.toString("UTF-8");
            String src = JSON.parseObject(text).getString("src");
            // A reply whose src is missing or empty counts as a failure, and the error message
            // includes the full reply text.
            if (TextUtils.isEmpty(src)) {
                throw new IOException("上传失败:" + text);
            }
            return src;
        } catch (RuntimeException e) {
            // 答复不是 JSON
            throw new IOException(e);
        } finally {
            // disconnect runs on every path, on success and on failure.
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1. Neither stream is closed here; the callers'
        // try blocks do that.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
