/*
 * Handles a custom notification broadcast whose extras carry a JSON message under MSG and an
 * action code under ACTION. A click code (10) parses the message into a MessageExtraBean. For
 * TYPE_ACTIVITY it opens the screen chosen by the target, clearing notice or feedback entries
 * through MsgCountUtil first; TYPE_URL only logs. A dismiss code (11) only logs, and any other
 * code does nothing. Unlike NoticeClickUtil there is no login check, and every exception is caught
 * and printed.
 */
package com.hj.app.galdaro.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleApplyHandleActivity;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleDetailActivity;
import com.hj.app.galdaro.ui.activity.FeedbackDynamicActivity;
import com.hj.app.galdaro.ui.activity.MessageDetailActivity;
import com.hj.app.galdaro.ui.activity.MyAccountActivity;

/**
 * Describe: 自定义通知广播
 */
public class NotificationBroadcast extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * 点击事件值
     */
    public final static int ACTION_CLICK = 10;
    /**
     * 关闭事件值
     */
    public final static int ACTION_DISMISS = 11;
    /**
     * 参数对应的Key
     */
    public static final String EXTRA_KEY_MSG = "MSG";
    public static final String EXTRA_KEY_ACTION = "ACTION";
    /**
     * 参数不存在
     */
    public static final int EXTRA_ACTION_NOT_EXIST = -1;

    @Override
    public void onReceive(Context context, Intent intent) {

        String msg = intent.getStringExtra(EXTRA_KEY_MSG);
        // Without an ACTION extra the value is -1, which falls to the default branch and does
        // nothing.
        int action = intent.getIntExtra(EXTRA_KEY_ACTION, EXTRA_ACTION_NOT_EXIST);
        try {
            // Parsing and the log line run before the switch, so they happen for every action
            // code, dismiss included.
            MessageExtraBean extras = JsonUtil.parseObject(msg, MessageExtraBean.class);
            Log.d("NotificationBroadcast", "onReceive():extras: " + extras.toString());


            switch (action) {
                case ACTION_CLICK:
                    Logger.d(TAG, "click");
                    MsgCountUtil countUtil = new MsgCountUtil(context);

                    String actionType = extras.getActionType();
                    // A null action type here, or a null target below, throws into the catch, so
                    // no screen opens.
                    if (actionType.equals("TYPE_ACTIVITY")) {
                        Intent intent2 = new Intent();
                        Bundle bundle = new Bundle();

                        String target = extras.getTarget();
                        if (target.equals("notice")) {
                            countUtil.deleteMsgNotice(); // 消息已读
                            intent2.setClass(context, MessageDetailActivity.class);
                            // The id must parse as an integer, e.g. "42" gives noticeId 42;
                            // otherwise the exception skips the launch.
                            bundle.putInt("noticeId", Integer.parseInt(extras.getId()));
                        } else if (target.equals("feedback")) {
                            countUtil.clearMsgFeedback(); // 消息已读
                            intent2.setClass(context, FeedbackDynamicActivity.class);
                        } else if (target.equals("account")) {
                            intent2.setClass(context, MyAccountActivity.class);
                        } else if (target.equals("afterSale")) {
                            intent2.setClass(context, AfterSaleApplyHandleActivity.class);
                            intent2.putExtra("id", extras.getId());
                            intent2.putExtra("isFromPush", true);
                        } else if (target.equals("afterSaleAlarm")) {
                            intent2.setClass(context, AfterSaleDetailActivity.class);
                            intent2.putExtra("id", extras.getId());
                            intent2.putExtra("isFromPush", true);
                        }

                        // Only the notice target puts anything in this bundle; the after-sale
                        // targets carry their id as direct intent extras.
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);

                    } else if (actionType.equals("TYPE_URL")) {
                        Logger.d(TAG, "open url");
                    }
                    break;
                case ACTION_DISMISS:
                    Logger.d(TAG, "dismiss");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
