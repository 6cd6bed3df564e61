/*
 * Shows an insurance policy PDF in an in-page viewer and lets the user save a copy. initData takes
 * the URL from the intent and falls back to a built-in address when it is missing or empty.
 * onCreate starts a background thread that sends an HTTP GET. On status 200 the thread keeps the
 * response stream and posts message 1 to a main-thread Handler, which hands the stream to PDFView.
 * Tapping the download icon queues a separate NoHttp download of the same URL, and its listener
 * reports completion or a mapped error message through toasts.
 */
package com.hj.app.galdaro.ui.activity.insurance;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.ui.download.FileUtils;
import com.hj.app.galdaro.util.TextUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.UrlUtils;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;
import com.yolanda.nohttp.error.StorageSpaceNotEnoughError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ElectronicInsuranceActivity extends BaseActivity {

    private static final String DEFAULT_URL = "http://notice.10jqka.com.cn/api/pdf/536c434964396d.pdf";

    private ImageView iv_download;
    private PDFView pdfView;

    private String electronicInsuranceUrl;

    /**
     * Written by the loader thread and read on the main thread after the handler message; it stays
     * null if the request fails or returns any status other than 200.
     */
    private InputStream inputStream;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//显示内容
                initPdfView();
            }
        }
    };

    private void initPdfView() {
        // Guards against the message arriving without a stream.
        if (null == inputStream) {
            return;
        }
        // Vertical scrolling with swipe and double-tap zoom, opening at the first page.
        pdfView.fromStream(inputStream).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0).onPageChange(onPageChangeListener).onError(onErrorListener).load();
    }

    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {

        }
    };

    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(Throwable t) {
        }
    };

    private void show() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(electronicInsuranceUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Only the connect phase is bounded, at 5000 ms. A non-200 status or any
                    // exception leaves the screen without a document and only logs a stack trace.
                    conn.setConnectTimeout(5000);
                    if (conn.getResponseCode() == 200) {
                        inputStream = conn.getInputStream();
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private DownloadListener downloadListener = new DownloadListener() {
        private int fileLength;

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {
        }

        @Override
        public void onFinish(int what, String filePath) {
            // The message names the folder whatever filePath is passed in.
            showToast("文件已下载到目录appDownload");
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            // Each NoHttp error type maps to its own string resource, checked in this order;
            // anything unmatched gets the generic unknown-error text.
            String message;
            if (exception instanceof ServerError) {
                message = getErrorString(R.string.download_error_server);
            } else if (exception instanceof NetworkError) {
                message = getErrorString(R.string.download_error_network);
            } else if (exception instanceof StorageReadWriteError) {
                message = getErrorString(R.string.download_error_storage);
            } else if (exception instanceof StorageSpaceNotEnoughError) {
                message = getErrorString(R.string.download_error_space);
            } else if (exception instanceof TimeoutError) {
                message = getErrorString(R.string.download_error_timeout);
            } else if (exception instanceof UnKnownHostError) {
                message = getErrorString(R.string.download_error_un_know_host);
            } else if (exception instanceof URLError) {
                message = getErrorString(R.string.download_error_url);
            } else {
                message = getErrorString(R.string.download_error_un);
            }
            ToastUtil.showToast(ElectronicInsuranceActivity.this, message);
            // Routes the failure through onCancel, so error and cancel share one end path.
            onCancel(what);
        }

        @Override
        public void onCancel(int what) {
        }

        private String getErrorString(int resId) {
            return TextUtil.getStringRes(ElectronicInsuranceActivity.this, resId);
        }
    };

    @Override
    public void initData() {
        electronicInsuranceUrl = getIntent().getStringExtra("url");
        // Null and empty extras are treated alike: a launch with no "url" extra loads DEFAULT_URL.
        electronicInsuranceUrl = TextUtils.isEmpty(electronicInsuranceUrl) ? DEFAULT_URL : electronicInsuranceUrl;
    }

    @Override
    public void initListeners() {
        iv_download.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        iv_download = (ImageView) findViewById(R.id.iv_download);
        pdfView = (PDFView) findViewById(R.id.pdfView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_download:
                // The file goes to the directory from FileUtils. Its name is the URL encoded by
                // UrlUtils.encode with ".pdf" appended, so the saved name comes from the full
                // address.
                DownloadRequest downloadRequest = NoHttp.createDownloadRequest(electronicInsuranceUrl, FileUtils.getSaveFilePathDirectory(this),
                        UrlUtils.encode(electronicInsuranceUrl, "utf-8") + ".pdf", true, false);
                // Tagging the request with this activity lets it be cancelled later by that sign.
                downloadRequest.setCancelSign(this);
                // The what value 1 is passed back to each downloadListener callback.
                HttpManager.getDownloadQueue().add(1, downloadRequest, downloadListener);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_electronic_insurance);
        super.onCreate(savedInstanceState);
        // Loading starts as soon as the screen is created; the PDF is drawn later, when the
        // handler receives message 1.
        show();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText("保单详情");
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String error, int code) {
    }

    @Override
    public void onSuccess() {
    }


}
