/*
 * Receives push SDK broadcasts and branches on the intent action. It logs registration ids, custom
 * messages, rich-push callbacks and connection changes. The extra of each arriving notification
 * goes to MsgCountUtil, and the extra of an opened notification goes to NoticeClickUtil.click,
 * which picks the screen to open. Any exception raised while handling is caught and printed, so it
 * never leaves onReceive.
 */
package com.hj.app.galdaro.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The try also covers a broadcast with no extras: getExtras can return null, and
        // bundle.toString() below then throws into the catch.
        try {
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "Action = " + intent.getAction());
            Logger.d(TAG, bundle.toString());

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // The MESSAGE value is logged as the title and the EXTRA value as the content;
                // either is null when its key is absent.
                String title = bundle.getString("cn.jpush.android.MESSAGE");
                String content = bundle.getString("cn.jpush.android.EXTRA");
                Logger.d(TAG, "自定义消息 message ： " + title);
                Logger.d(TAG, "自定义消息 extras ： " + content);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt gives 0 when the bundle has no value for this key.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // A fresh MsgCountUtil is built from the receiver's context for each broadcast,
                // and every received notification's extra string is passed to saveMsg.
                MsgCountUtil countUtil = new MsgCountUtil(context);
                countUtil.saveMsg(extra);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");

                String extra = bundle.getString("cn.jpush.android.EXTRA");
                NoticeClickUtil.click(context, extra);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the broadcast carries no connection extra.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
