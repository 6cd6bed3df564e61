/*
 * Chooses the camera, storage and phone permission lists once, at class initialisation. Below API
 * 23 all three are left empty, because those versions grant permissions at install time.
 */
package app.common;

import android.Manifest;
import android.os.Build;

public class PermissionGroups {

    /**
     * 相机权限组
     * Android 6.0 及以上系统存在，其它则无，且无需动态获取权限
     */
    public static String[] cameraPermissions;

    /**
     * 读、写内存卡权限组
     */
    public static String[] storagePermissions;

    /**
     * 拨打电话权限组
     */
    public static String[] phonePermissions;

    static {
        // Empty arrays rather than null, so callers can loop over them or check their length
        // without a null check.
        if (Build.VERSION.SDK_INT < 23) {
            cameraPermissions = new String[]{};
            storagePermissions = new String[]{};
            phonePermissions = new String[]{};
        } else {
            cameraPermissions = new String[]{
                    Manifest.permission.CAMERA,
            };
            storagePermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            phonePermissions = new String[]{
                    Manifest.permission.CALL_PHONE,
            };
        }
    }

}
