/*
 * Shows a centred upgrade prompt filled from an UpgradeVersionBean with the version name and
 * remark text. A forced upgrade hides the ignore option and its divider and makes the dialog
 * non-cancelable. Otherwise, ignoring dismisses it and records the current version through
 * ApkInstallUtils. Upgrading first checks storage permissions: if any are missing it requests them
 * and leaves the dialog open for another tap. With the permissions granted it dismisses the dialog
 * and hands the version URL to DownloadDialog.
 */
package com.hj.app.galdaro.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.hj.app.galdaro.R;
import com.galdaro.custclothes.module.main.bean.UpgradeVersionBean;
import com.hj.app.galdaro.util.ApkInstallUtils;
import com.hj.app.galdaro.util.DensityUtil;
import com.hj.app.galdaro.util.PermissionChecker;

import app.common.PermissionGroups;

/**
 * @desc 版本更新提示弹框
 */
public class UpgradeDialog implements View.OnClickListener {

    private UpgradeVersionBean versionInfo;

    private Activity mActivity;

    private Dialog dialog;

    public UpgradeDialog(Activity activity, UpgradeVersionBean info) {
        this.mActivity = activity;
        this.versionInfo = info;
    }

    public void show(){

        boolean forceUpgrade = versionInfo.isForceUpgrade();

        View contentView = mActivity.getLayoutInflater().inflate(R.layout.dialog_upgrade_version, null);
        // Views are configured before the dialog exists, because they only need the forceUpgrade
        // flag and versionInfo.
        initDialogView(contentView, forceUpgrade);
        dialog = new Dialog(mActivity);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background define the visible
        // shape.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        int screenY = display.getHeight();

        // Leaves a 100 px margin in total across the screen width.
        params.width = display.getWidth()-100; // 宽度
        int maxHeight = DensityUtil.dp2px(mActivity, 400);
        // The height is capped only when the screen is taller than 400 dp in pixels. Example: at
        // density 3, maxHeight is 1200 px, so a 1920 px screen gets 1200. Otherwise the window's
        // existing height is kept.
        if (screenY >maxHeight){
            params.height = maxHeight;
        }
        params.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(false);
        // Touching outside never closes it, and back press closes it only when the upgrade is
        // optional.
        dialog.setCancelable(!forceUpgrade);
        try {
            // 将标题分割线设为透明
            int devidedColor = mActivity.getResources().getIdentifier(
                    "android:id/titleDivider", null, null);
            View devidedView = dialog.findViewById(devidedColor);
            if (devidedView != null) {
                devidedView.setBackgroundColor(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    private void initDialogView(View contentView, boolean forceUpgrade) {
        TextView tv_new_version = (TextView) contentView.findViewById(R.id.tv_new_version);
        TextView tv_upgrade_content = (TextView) contentView.findViewById(R.id.tv_upgrade_content);
        TextView tv_ignore_this_version = (TextView) contentView.findViewById(R.id.tv_ignore_this_version);
        TextView tv_upgrade_now = (TextView) contentView.findViewById(R.id.tv_upgrade_now);
        View view_interval_line = (View) contentView.findViewById(R.id.view_interval_line);

        if (forceUpgrade){
            tv_ignore_this_version.setVisibility(View.GONE);
            view_interval_line.setVisibility(View.GONE);
        }else {
            tv_ignore_this_version.setVisibility(View.VISIBLE);
            view_interval_line.setVisibility(View.VISIBLE);
        }

        tv_new_version.setText(versionInfo.getVersionName());
        tv_upgrade_content.setText(versionInfo.getRemark());


        tv_ignore_this_version.setOnClickListener(this);
        tv_upgrade_now.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ignore_this_version:
                dialog.dismiss();
                // Records getCurrentVersion from the bean as the ignored version.
                ApkInstallUtils.setIgnoredVersion(versionInfo.getCurrentVersion());
                break;
            case R.id.tv_upgrade_now:

                PermissionChecker checker = new PermissionChecker(mActivity);
                String[] permissions = PermissionGroups.storagePermissions;
                if (checker.lacksPermissions(permissions)) { // 申请权限
                    // Request code 0. The result arrives at the activity's permission callback, so
                    // the user must tap upgrade again after granting.
                    ActivityCompat.requestPermissions(mActivity, permissions, 0);
                    return ;
                }

                dialog.dismiss();
                new DownloadDialog(mActivity).downloadApk(versionInfo.getUrl());
                break;
        }
    }
}
