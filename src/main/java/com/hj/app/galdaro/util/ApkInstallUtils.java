/*
 * Finds, installs and deletes a downloaded APK at a fixed path in the download directory, and
 * decides whether to show an upgrade dialog. checkUpgrade compares the server version with the
 * installed version code and, if asked, with a skipped version that setIgnoredVersion stores in
 * preferences. installApk opens the system installer on the same file that getApkFile builds and
 * deleteApkFile removes. On Android 8.0 and later, if the unknown-sources permission is missing,
 * installApk only opens the settings page under REQUEST_UNKNOWN_SOURCES and returns, so
 * installation needs a later call to installApk.
 */
package com.hj.app.galdaro.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.hj.app.galdaro.MyApplication;
import com.galdaro.custclothes.module.main.bean.UpgradeVersionBean;
import com.hj.app.galdaro.ui.dialog.UpgradeDialog;
import com.hj.app.galdaro.ui.download.FileUtils;

import java.io.File;

import service.ServiceLocator;
import preference.PreferenceStore;

/**
 * description: 使用FileProvider适配安卓7.0的安装工具
 */

public class ApkInstallUtils {
    /**
     * Fallback when no ignore_version is stored; checkUpgrade returns when latest <= ignored, so a
     * server version of 1 is never offered while ignoring is checked.
     */
    private static final int DEFAULT_IGNORE_VERSION = 1;

    public static final String APK_FILE_NAME = "示例应用.apk";
    /**
     * Request code for the unknown-apps settings screen; the calling activity matches it in
     * onActivityResult before retrying installApk.
     */
    public static final int REQUEST_UNKNOWN_SOURCES = 10001;

    /**
     * Uses the same path as installApk; does nothing when no file is there.
     */
    public static void deleteApkFile() {
        File fileApk = getApkFile();
        if (fileApk.exists()) {
            fileApk.delete();
        }
    }

    public static String getDownloadDirectory() {
        return FileUtils.getSaveFilePathDirectory(MyApplication.getInstance().getApplicationContext());
    }

    /**
     * Reads the value written by setIgnoredVersion from the store registered under
     * SHARED_PREFERENCE.
     */
    private static int getIgnoredVersion() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE");

        return preferenceStore.getPreferences().getInt("ignore_version", DEFAULT_IGNORE_VERSION);
    }

    /**
     * Builds download directory + "/" + APK_FILE_NAME; the file need not exist yet.
     */
    private static File getApkFile() {
        String filePath = ApkInstallUtils.getDownloadDirectory() + "/" + ApkInstallUtils.APK_FILE_NAME;
        File file = new File(filePath);

        return file;
    }

    public static void installApk(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上还要判断用户的未知应用权限
            boolean haveInstallPermission = act.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//没有权限
                requestInstallPermission(act);

                return;
            }
        }

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fileUri = FileProvider.getUriForFile(act,
                        "com.hj.app.galdaro.fileprovider2", getApkFile());
            } else {
                fileUri = Uri.fromFile(getApkFile());
            }

            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            act.startActivity(intent);
            // The calling activity closes once the installer has been launched.
            act.finish();
        } catch (Exception e) {
            // Any failure, such as getUriForFile rejecting a path outside the provider's roots, is
            // only printed.
            e.printStackTrace();
        }
    }

    public static void setIgnoredVersion(int version) {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE");

        preferenceStore.getPreferences().putInt("ignore_version", version);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void requestInstallPermission(Activity act) {
        // The package: uri opens the settings page for this app alone.
        Uri packageURI = Uri.parse("package:" + act.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        act.startActivityForResult(intent, REQUEST_UNKNOWN_SOURCES);
    }

    /**
     * Shows the dialog only when the server version beats the installed code and, if
     * checkIgnoredVersion, also the ignored one. Example: installed 5, ignored 7: server 7 shows
     * nothing and server 8 shows the dialog; with checkIgnoredVersion false, server 6 shows it
     * too.
     */
    public static void checkUpgrade(Activity act, UpgradeVersionBean bean, boolean checkIgnoredVersion) {
        int versionCode = AppVersionUtil.getVersionCode(act);

        int latestVersion = bean.getCurrentVersion();
        //小于或者等于当前版本不更新
        if (latestVersion <= versionCode) {
            return;
        }

        if (checkIgnoredVersion) {
            int ignoredVersion = getIgnoredVersion();
            //小于或者等于被忽略的版本不更新
            if (latestVersion <= ignoredVersion) {
                return;
            }
        }

        new UpgradeDialog(act, bean).show();
    }
}
