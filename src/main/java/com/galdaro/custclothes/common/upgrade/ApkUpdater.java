/*
 * Downloads an APK from a URL into the app's external files directory and then launches the system
 * installer for it. showProgressDialog builds a progress dialog and starts a background thread
 * that runs downloadTask. That task checks free space, streams the response into getApkFile() in 1
 * KB chunks, and posts progress, done, failed or no-space messages to handler. handler updates the
 * dialog on its own thread, dismisses it when the download finishes or fails, and on success calls
 * installApk. The dialog views must exist before the thread starts, because handler writes to them
 * without null checks of its own.
 */
package com.galdaro.custclothes.common.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galdaro.custclothes.CCKit;
import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdater {

    //本地存储的文件目录名
    public static final String APK_DIR = "apk";
    //本地存储的文件名
    public static final String FILE_NAME = "CClothes.apk";

    /**
     * installApk passes this authority to FileProvider.getUriForFile. It is computed once, when
     * the class loads, from the application's package name, so CCKit's application must already be
     * available the first time ApkUpdater is used.
     */
    public static final String FILE_PROVIDER_AUTHORITY = CCKit.getApplication().getPackageName()+".apkfileprovider";
    //下载中
    private static final int MSG_PROGRESS = 1;
    //下载完毕
    private static final int MSG_DOWNLOAD_DONE = 2;
    //下载失败
    private static final int MSG_DOWNLOAD_FAILED = 3;
    //下载失败:空间不足
    private static final int MSG_NO_SPACE = 4;

    private String url;
    /**
     * Last percentage computed by the download thread; the UI receives it through msg.arg1, not by
     * reading this field.
     */
    private int progress;

    private AlertDialog progressDialog;
    private Context context;

    private ProgressBar progressBar;
    private TextView progressText;

    private Thread downloadThread;

    /**
     * Set true when space runs out; the copy loop checks it before each read, and it suppresses
     * the done message.
     */
    private boolean cancelled = false;

    public ApkUpdater(Context context, String apkUrl) {
        this.context = context;
        this.url = apkUrl;
    }

    private void startDownload() {
        cancelled = false;
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Guards against messages arriving when showProgressDialog never ran, because every
            // case below uses the dialog.
            if (progressDialog == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PROGRESS:
                    progressBar.setProgress(msg.arg1);
                    progressText.setText(msg.arg1 + "%");
                    break;
                case MSG_DOWNLOAD_DONE:
                    progressDialog.dismiss();
                    installApk(context);
                    break;
                case MSG_DOWNLOAD_FAILED:
                    progressDialog.dismiss();
                    ToastHelper.showLongToast(context.getApplicationContext(),"下载失败");
                    break;
                case MSG_NO_SPACE:
                    progressDialog.dismiss();
                    ToastHelper.showLongToast(context.getApplicationContext(),"空间不足");
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable downloadTask = new Runnable() {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        @Override
        public void run() {
            try {
                //开始下载
                URL sourceUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) sourceUrl.openConnection();
                // Asks for an uncompressed body so that the Content-Length read next matches the
                // bytes actually read, which the percentage relies on.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                //检查空间是否足够
                int length = conn.getContentLength();
                // Checked before the file is opened, so a too-small disk leaves no partial APK and
                // the finally block sees both streams still null.
                if (!hasEnoughSpace(length)) {
                    cancelled = true;
                    handler.sendEmptyMessage(MSG_NO_SPACE);
                    return;
                }
                //下载开始
                inputStream = conn.getInputStream();
                outputStream = new FileOutputStream(getApkFile());
                float downloadedTotal = 0.0F;
                int downloadSize = 0;
                byte[] buffer = new byte[1024];
                Message msg;
                while (!cancelled
                        && ((downloadSize = inputStream.read(buffer)) > 0)) {
                    downloadedTotal += downloadSize;
                    outputStream.write(buffer, 0, downloadSize);
                    // Float math keeps 100 × bytes from overflowing int and avoids integer
                    // division; for example, 512,000 of 1,024,000 bytes gives 100 × 512000 /
                    // 1024000 = 50.
                    progress = (int) (100.0F * downloadedTotal / length);
                    msg = Message.obtain();
                    msg.what = MSG_PROGRESS;
                    msg.arg1 = progress;
                    handler.sendMessage(msg);
                }
                //下载完毕
                if (!cancelled) {
                    outputStream.flush();
                    handler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
                }
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
            }finally {
                // Runs on every exit path, including the early no-space return, so both streams
                // are null-checked before closing.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                }
            }

        }
    };

    /**
     * 获取应用外部存储下的apk文件路径
     */
    public static File getApkFile() {
        String path = CCKit.getApplication().getApplicationContext().getExternalFilesDir(APK_DIR).getAbsolutePath();
        return new File(path, FILE_NAME);
    }

    /**
     * 据版本设置是否可以安装不同的方式
     */
    public static void installApk(Context context){
        try {
            boolean installAllowed = true;
            // From Android 8 the app needs the per-app install-unknown-sources permission; without
            // it the settings screen is opened under REQUEST_UNKNOWN_SOURCES and nothing is
            // installed on this call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                installAllowed = context.getPackageManager().canRequestPackageInstalls();
                if (!installAllowed){
                    Uri packageUri = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    ((Activity)context).startActivityForResult(intent, UpgradeChecker.REQUEST_UNKNOWN_SOURCES);
                    return;
                }
            }
            File apkFile = ApkUpdater.getApkFile();
            // apkFile存在再安装
            if (apkFile.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 判断设备版本是不是7.0，是用provider方式，否用传统方式
                    // 授予uri临时读取的权限
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(context,ApkUpdater.FILE_PROVIDER_AUTHORITY,apkFile);
                }else {
                    uri = Uri.fromFile(apkFile);
                }
                intent.setDataAndType(uri,"application/vnd.android.package-archive");
                context.startActivity(intent);
                ((Activity)context).finish();
            }else {
                // 安装包被移除了，给用户提示
                ToastHelper.showLongToast(context.getApplicationContext(),"安装包被移除，请重新下载");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断更新文件是否有足够的空间
     */
    public boolean hasEnoughSpace(long sourceLength) {
        boolean ret = false;

        // Returns false when storage is not mounted at all; both read-only and read-write mounts
        // count as ready.
        if (isStorageReady()) {
            String path = CCKit.getApplication().getApplicationContext().getExternalFilesDir(APK_DIR).getAbsolutePath();
            StatFs statFs = new StatFs(path);
            long blocSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            // Free bytes are available blocks times block size; for example, 1000 × 4096 =
            // 4,096,000, which must be strictly larger than sourceLength.
            long availableSize = availableBlocks * blocSize;
            if (availableSize > sourceLength) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 判断手机SD卡是否可用
     */
    public boolean isStorageReady() {
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) || Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 显示下载中的进度条对话框
     */
    public void showProgressDialog(){
        // setCancelable(false) keeps back presses from closing the dialog while the download runs.
        progressDialog = new AlertDialog.Builder(context).create();
        progressDialog.setCancelable(false);
        progressDialog.show();
        Window window = progressDialog.getWindow();
        // The content view is set after show() because the dialog's window content is only set up
        // once it is shown; the ids below are looked up in that layout.
        window.setContentView(R.layout.cc_down_progressbar);
        progressBar = window.findViewById(R.id.pb_progressBar);
        progressText = window.findViewById(R.id.pb_tv);

        // The download starts only after progressBar and progressText are assigned, because
        // handler uses them without checking.
        startDownload();
    }
}
