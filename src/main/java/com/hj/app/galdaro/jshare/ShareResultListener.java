/*
 * Reports a share outcome as a toast. Success and error each show a fixed message, prefixed with
 * the platform's display label when the platform is known; start and cancel do nothing.
 * platformName maps the four platforms ShareDialog uses to those labels.
 */
package com.hj.app.galdaro.jshare;

import android.app.Activity;
import android.text.TextUtils;

import com.hj.app.galdaro.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 社会化组件分享回调监听器
 */
public class ShareResultListener implements UMShareListener {
    private Activity activity;

    /**
     * Keeping the no-argument constructor private leaves callers only the activity-taking one, so
     * the toasts get a context.
     */
    private ShareResultListener() {
    }

    public ShareResultListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // A null platform, or one whose name is empty, gets the bare message with no prefix.
        if (share_media == null || TextUtils.isEmpty(share_media.toString())) {
            ToastUtil.showToast(activity, "分享成功");
        } else {
            String n = platformName(share_media);
            ToastUtil.showToast(activity, n + " 分享成功");
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (share_media == null || TextUtils.isEmpty(share_media.toString())) {
            ToastUtil.showToast(activity, "分享失败");
        } else {
            String n = platformName(share_media);
            ToastUtil.showToast(activity, n + " 分享失败");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    public static String platformName(SHARE_MEDIA share_media) {
        String n = "";
        // Matches on the enum's toString. Any other platform yields "", so the toast begins with a
        // space, e.g. " 分享成功".
        switch (share_media.toString()) {
            case "QQ":
                n = "QQ";
                break;
            case "WEIXIN":
                n = "微信";
                break;
            case "WEIXIN_CIRCLE":
                n = "微信朋友圈";
                break;
            case "SINA":
                n = "微博";
                break;
        }
        return n;
    }
}
