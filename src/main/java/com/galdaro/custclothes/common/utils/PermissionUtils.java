/*
 * Requests runtime permission groups through PermissionX: storage, or camera plus storage. If
 * every permission is already held, the callback's onGranted runs at once. Otherwise an app
 * rationale dialog appears, and only its allow button starts the PermissionX request. That
 * request's explain and go-to-settings steps show their own dialogs before the final result goes
 * to onGranted or onDenied. The deny button only dismisses the dialog, and the callback is never
 * called in that case.
 */
package com.galdaro.custclothes.common.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public class PermissionUtils {

  // 相册存储权限列表
  private static final String[] STORAGE_PERMISSIONS = {
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  // 拍照权限列表
  private static final String[] CAMERA_PERMISSIONS = {
          Manifest.permission.CAMERA,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  /**
   * One of these is called for each request that reaches a result, and onGranted may run
   * synchronously inside the request call.
   */
  public interface PermissionCallback {
    void onGranted();
    void onDenied(List<String> grantedList, List<String> deniedList);
  }

  // 相册存储权限
  public static void requestStorage(FragmentActivity activity, String applicationName, PermissionCallback callback) {
    // applicationName becomes the rationale dialog's message; the title is fixed.
    requestWithRationale(activity, applicationName, callback, STORAGE_PERMISSIONS);
  }

  // 拍照权限
  public static void requestCamera(FragmentActivity activity, String applicationName, PermissionCallback callback) {
    // The camera list also includes both storage permissions, so holding the camera permission
    // alone still shows the dialog.
    requestWithRationale(activity, applicationName, callback, CAMERA_PERMISSIONS);
  }

  // 封装权限请求逻辑
  private static void requestWithRationale(FragmentActivity activity, String applicationName, PermissionCallback callback, String... permissions) {
    // A null or empty list returns silently, with no callback.
    if (permissions == null || permissions.length == 0) {
      return;
    }
    // Fast path: no dialog is shown when every listed permission already checks as granted.
    if (hasAllPermissions(activity, permissions)) {
      if (callback != null) callback.onGranted();
      return;
    }
    // 显示理由弹窗
    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setTitle("权限申请")
            .setMessage(applicationName);
    // 申请
    builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionX.init(activity)
              .permissions(permissions)
              .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                @Override
                public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean isAll) {
                  // Shown for denied permissions that PermissionX can ask for again, offering to
                  // re-request the denied list.
                  scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                }
              })
              .onForwardToSettings(new ForwardToSettingsCallback() {
                @Override
                public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                  // Shown for permissions that can no longer be requested from within the app,
                  // pointing the user to the app's settings screen.
                  scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                }
              })
              .request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                  // When not all are granted, both name lists go to onDenied, for example read
                  // granted and write denied.
                  if (allGranted) {
                    if (callback != null) callback.onGranted();
                  } else {
                    if (callback != null) callback.onDenied(grantedList, deniedList);
                  }
                }
              });
      }
    });
    // 拒绝
    builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Dismissing is all that happens here; no callback method runs.
        dialog.dismiss();
      }
    });
    builder.create().show();
  }

  /**
   * 判断是否拥有某个特定的权限
   *
   * @param context    Context
   * @param permission 权限Name. ex, Manifest.permission.CAMERA.
   * @return true 有该权限 其他 false
   */
  private static boolean hasPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * 判断是否拥有所有的权限
   *
   * @param context     Context
   * @param permissions 权限Name array.
   * @return true if all permissions are granted, false if at least one permission is not.
   */
  private static boolean hasAllPermissions(Context context, String... permissions) {
    // Stops at the first missing permission. An empty array counts as all granted, though
    // requestWithRationale returns before it gets here.
    for (String permission : permissions) {
      if (!hasPermission(context, permission)) {
        return false;
      }
    }
    return true;
  }
}
