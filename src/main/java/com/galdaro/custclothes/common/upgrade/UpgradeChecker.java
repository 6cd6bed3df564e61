/*
 * Asks the server whether a newer app version exists and leads the user through updating.
 * checkUpdate sends the installed versionCode and platform, parses the success body into
 * UpgradeVersionBean, and hands it to showIfNewer. showIfNewer compares the server version with
 * the installed one and, for automatic checks only, with the version the user chose to ignore. The
 * dialog's update button requests storage permission, and a grant starts ApkUpdater with the
 * bean's URL. For forced upgrades, a permission denial reopens the dialog, and the dialog cannot
 * be dismissed.
 */
package com.galdaro.custclothes.common.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson2.JSONObject;
import com.galdaro.custclothes.common.remotecall.RemoteCallUtil;
import com.galdaro.custclothes.common.remotecall.ResponseCallback;
import com.galdaro.custclothes.common.utils.JsonUtils;
import com.galdaro.custclothes.common.utils.PermissionUtils;
import com.galdaro.custclothes.common.utils.SpUtils;
import com.galdaro.custclothes.common.utils.ToastHelper;
import com.galdaro.custclothes.module.main.bean.UpgradeVersionBean;

import java.util.List;

/**
 * 检查是否有新版本升级
 */
public class UpgradeChecker {

    /**
     * 未知来源APK安装权限的请求码
     */
    public static final int REQUEST_UNKNOWN_SOURCES = 13101;

    public static void checkUpdate(FragmentActivity activity, boolean isManually) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("version",getVersionCode(activity));
        requestJson.put("mobileSystem", "android");
        RemoteCallUtil.postWithViewFlag(activity, null, true, "/custom/public/app/version", requestJson.toJSONString(), new ResponseCallback() {
            @Override
            public void onSuccess(String code, String message) {
                UpgradeVersionBean version = JsonUtils.parseObject(message, UpgradeVersionBean.class);
                showIfNewer(activity,version, isManually);
            }

            @Override
            public void onError(String code, int httpCode, String message) {
                // Only a manual check reports a 4011 result, shown as already up to date;
                // automatic checks stay silent on every error.
                if (isManually && httpCode == 4011){
                    ToastHelper.showShortToast(activity,"当前版本已是最新版本");
                }
            }
        });
    }

    /**
     * 获取versionCode 用于比较大小时新版本号必须大于老版本号
     */
    public static int getVersionCode(Context context) {
        // Falls back to 1 if the package lookup fails, so any server version above 1 then counts
        // as newer.
        int versionCode = 1;
        try {
            versionCode  = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取versionName
     */
    public static String getVersionName(Context context) {
        String versionName = "1.0.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 更新弹窗
     */
    private static void showUpdateDialog(FragmentActivity activity, final UpgradeVersionBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("发现新版本");
        builder.setMessage("最新版本 : " + bean.getVersionName() + "\n" + "升级内容 : " + "\n" + bean.getRemark());
        builder.setPositiveButton("更新", new UpdateClickListener(activity,bean));
        // Ignoring stores the offered version; later automatic checks stay quiet for it and
        // anything lower, but manual checks still prompt.
        if (!bean.isForceUpgrade()) {//普通的升级可以选择忽略
            builder.setNegativeButton("忽略此版本", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SpUtils.setIgnoreVersion(bean.getCurrentVersion());
                    dialog.dismiss();
                }
            });
        }

        Dialog dialog = builder.create();
        //强制更新不能隐藏
        if (bean.isForceUpgrade()) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    /**
     * 最新版本比当前版本高时提示更新
     * 1、用户自己点击检查更新 只要版本比当前版本高就提示更新
     * 2、不是用户主动检查且已点击忽略此版本 不提示更新
     */
    private static void showIfNewer(FragmentActivity activity, UpgradeVersionBean newerVersion, boolean isManually) {
        int currentVersion = getVersionCode(activity);
        int newerVersionNum = newerVersion.getCurrentVersion();
        //最新版本不高于当前版本时不提示升级
        if (newerVersionNum <= currentVersion) {
            return;
        }
        //不是用户主动点击检查更新且最新版本不高于忽略版本（用户已点击忽略此版本），不提示升级
        if (!isManually && newerVersionNum <= SpUtils.getIgnoreVersion()) {
            return;
        }
        showUpdateDialog(activity, newerVersion);
    }

    /**
     * 更新弹窗 点击更新按钮时监听器
     */
    static class UpdateClickListener implements DialogInterface.OnClickListener {
        private final FragmentActivity activity;
        private final UpgradeVersionBean bean;

        UpdateClickListener(FragmentActivity activity, UpgradeVersionBean bean) {
            this.activity = activity;
            this.bean = bean;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // The dialog is passed on rather than dismissed here, so it is closed only once
            // permission is granted and the download has started.
            PermissionUtils.requestStorage(activity,
                    "请授予我们读写存储的权限以用于下载最新版的App",
                    new StoragePermissionCallback(this, dialog));
        }

        /**
         * 更新弹窗 动态获取下载存储权限状态回调
         */
        static class StoragePermissionCallback implements PermissionUtils.PermissionCallback {
            private final UpdateClickListener outer;
            private final DialogInterface dialog;

            StoragePermissionCallback(UpdateClickListener outer, DialogInterface dialog) {
                this.outer = outer;
                this.dialog = dialog;
            }

            @Override
            public void onDenied(List<String> deniedList, List<String> forNeverAskList) {
                ToastHelper.showLongToast(outer.activity,"您拒绝了读写权限,将无法安装最新版的App");
                if (outer.bean.isForceUpgrade()) {
                    // Reopening the dialog on denial keeps a forced upgrade from being bypassed by
                    // refusing permission.
                    showUpdateDialog(outer.activity, outer.bean);
                }
            }

            @Override
            public void onGranted() {
                //开始下载
                new ApkUpdater(outer.activity, outer.bean.getUrl()).showProgressDialog();
                dialog.dismiss();
            }
        }
    }

}
