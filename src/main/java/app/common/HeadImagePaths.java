/*
 * Holds shared request and paging constants, and builds the head-image folder path inside the
 * app's external files directory.
 */
package app.common;

import android.content.Context;

import java.io.File;

public class HeadImagePaths {

    public static final String requestFailedMessage = "请求失败，请稍后再试";

    // 头像存储文件夹路径
    public static String getHeadImageDir(Context context) {
        String result = context.getExternalFilesDir("Vendor").getAbsolutePath();
        // The result ends with a separator, so a name such as faceImageName can be appended
        // directly.
        result = result + File.separator + "head" + File.separator;
        return result;
    }

    // 头像名称
    public static final String faceImageName = "faceImage.png";

    // 请求超时限制
    public static final int timeoutMillis = 1000;

    // 页面容量
    public static final int pageSize = 10;

    // 整型数字 1
    public static final int valueOne = 1;

    // 整型数字 2
    public static final int valueTwo = 2;
}
