/*
 * Downloads an APK from a URL while a non-cancelable horizontal progress dialog tracks it, then
 * starts installation when the file is complete. downloadApk deletes any earlier APK, shows the
 * dialog and queues a NoHttp download request. The inner listener then drives that same dialog:
 * onStart sets the maximum from the total size, and onProgress moves the bar and writes a megabyte
 * label. onFinish dismisses the dialog and installs the file, while onDownloadError shows a toast
 * and then reuses onCancel to close the dialog. The listener reads the downloadDialog field, so
 * downloadApk must run before any callback arrives.
 */
package com.hj.app.galdaro.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.util.ApkInstallUtils;
import com.hj.app.galdaro.util.TextUtil;
import com.hj.app.galdaro.util.ToastUtil;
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

import service.ServiceLocator;

/**
 * @desc 下载Apk弹框
 */

public class DownloadDialog {

    /**
     * Created anew on each downloadApk call. Every listener callback dereferences it, so it must
     * be assigned before the queued request reports back.
     */
    private ProgressDialog downloadDialog;

    /**
     * Serves as the dialog context, the request's cancel sign and the context for toasts, string
     * lookup and installation.
     */
    private Activity mActivity;

    public DownloadDialog(Activity mActivity) {
        this.mActivity = mActivity;
    }


    public void downloadApk(String url){

        // Clears any previously downloaded APK before a new one is written under the same fixed
        // file name.
        ApkInstallUtils.deleteApkFile();

        downloadDialog = new ProgressDialog(mActivity);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setMessage("正在下载更新...");
        // Back press cannot close it, so it goes away only through onFinish or onCancel.
        downloadDialog.setCancelable(false);
        downloadDialog.show();

        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, ApkInstallUtils.getDownloadDirectory(), ApkInstallUtils.APK_FILE_NAME, true, false);
        // Tags the request with the activity, so requests can later be cancelled by that sign.
        downloadRequest.setCancelSign(mActivity);
        //参数1：下载的what，参数2：下载request，参数3：下载监听listener。
        HttpManager.getDownloadQueue().add(0, downloadRequest, downloadListener);
    }


    /**
     * Callbacks for the queued download. Each one updates or closes downloadDialog.
     */
    private DownloadListener downloadListener = new DownloadListener(){

        // Total size in bytes from onStart, narrowed to int. Both the progress maximum and the
        // megabyte label depend on it.
        private int fileLength;

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            this.fileLength = (int) allCount;
            // what：区分下载。
            // isResume：是否支持断点下载，true表示从断点开始下载。
            // rangeSize：开始下载的位置，就是已经下载的大小。
            // responseHeaders：服务器响应时的headers。
            // allCount：这个文件总大小，本次下载 = allCount - rangeSize。
            downloadDialog.setMax(fileLength);
        }

        @Override
        public void onProgress(int what, int progress, long downCount) {
            // 下载中进度回调，当前已经下载：downCount。
            downloadDialog.setProgress((int) downCount);

            // Converts bytes to megabytes for the label. Example: fileLength 5242880 and downCount
            // 1572864 give 5.00 and 1.50, so the label reads "1.50M/5.00M".
            float dFileLength=fileLength/1024f/1024f;
            float downLength=downCount/1024f/1024f;
            String result= String.format("%.2fM/%.2fM", downLength,dFileLength);
            downloadDialog.setProgressNumberFormat(result);

        }

        @Override
        public void onFinish(int what, String filePath) {
            // 下载完成，文件路径：filePath。
            downloadDialog.dismiss();

            //调用APK安装
            ApkInstallUtils.installApk(mActivity);
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            // 下载错误。
            String errorMessage;
            // Maps each NoHttp error type to its own message string. Any exception not listed
            // falls to the generic message in the final else.
            if (exception instanceof ServerError) {// 服务器错误。
                errorMessage = getErrorString(R.string.download_error_server);
            } else if (exception instanceof NetworkError) {// 网络不好。
                errorMessage = getErrorString(R.string.download_error_network);
            } else if (exception instanceof StorageReadWriteError) {// 存储卡不可用，一般是无权限或sd卡不存在。
                errorMessage = getErrorString(R.string.download_error_storage);
            } else if (exception instanceof StorageSpaceNotEnoughError) {// 存储空间不足。
                errorMessage = getErrorString(R.string.download_error_space);
            } else if (exception instanceof TimeoutError) {// 连接或服务响应超时。
                errorMessage = getErrorString(R.string.download_error_timeout);
            } else if (exception instanceof UnKnownHostError) {// 找不到服务器。
                errorMessage = getErrorString(R.string.download_error_un_know_host);
            } else if (exception instanceof URLError) {// URL是错的。
                errorMessage = getErrorString(R.string.download_error_url);
            } else {
                errorMessage = getErrorString(R.string.download_error_un);
            }
            ToastUtil.showToast(mActivity, errorMessage);
            // Reuses the cancel path so the progress dialog is dismissed after the error toast.
            onCancel(what);
        }

        @Override
        public void onCancel(int what) {
            // 下载被取消。
            if (!mActivity.isFinishing()) {
                downloadDialog.dismiss();
            }
        }

        private String getErrorString(int id) {
            return TextUtil.getStringRes(mActivity, id);
        }

    };


}
