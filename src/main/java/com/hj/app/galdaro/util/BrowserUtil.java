/*
 * Opens a web address in another app. A VIEW intent for the parsed URL is first checked against
 * the package manager. It is launched through a system chooser only when some activity can handle
 * it; otherwise a short toast asks the user to install a browser.
 */
package com.hj.app.galdaro.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

public class BrowserUtil {
    private static final String TAG = "a";

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        //指定动作
        intent.setAction(Intent.ACTION_VIEW);
        //设置浏览的网址
        intent.setData(Uri.parse(url));
        // 0.获取系统中的内容---2.PackageManager:包的管理者（安装包，卸载包，解析apk，获取手机包的信息）
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // 0.3.ComponentName: 组件名称-->在清单文件中如果配置了action,category,data,则一定要使用组件名称开启
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            // Logging only; the resolved component is not used to target the intent.
            Log.d(TAG, "componentName = " + componentName.getClassName());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }

    }
}
