/*
 * Turns the JSON extra of a tapped push notification into a screen launch. The string is parsed
 * into a MessageExtraBean, and only the TYPE_ACTIVITY action type starts anything. A user with no
 * stored id is sent to LoginActivity with the raw data. A logged-in user is routed by target to a
 * notice detail, feedback, account or after-sale screen. Notice and feedback targets first clear
 * their entries through MsgCountUtil.
 */
package com.hj.app.galdaro.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleApplyHandleActivity;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleDetailActivity;
import com.hj.app.galdaro.ui.activity.FeedbackDynamicActivity;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.MessageDetailActivity;
import com.hj.app.galdaro.ui.activity.MyAccountActivity;

import service.ServiceLocator;
import preference.PreferenceStore;

/**
 * Describe: 通知点击事件帮助类
 */
public class NoticeClickUtil {
    /**
     * Parses the notification extra JSON and opens the matching screen. Empty data, a null result
     * from parsing, a null action type, a null target or an unknown target opens nothing.
     */
    public static void click(Context context, String data) {
        MsgCountUtil countUtil = new MsgCountUtil(context);
        if (data == null || data.isEmpty()) {
            return;
        }
        MessageExtraBean extras = JsonUtil.parseObject(data, MessageExtraBean.class);
        if (extras == null || extras.getActionType() == null) {
            return;
        }
        Log.d("NoticeClickUtil", "click():extras: " + extras.toString());

        String actionType = extras.getActionType();

        if (actionType.equals("TYPE_ACTIVITY")) {
            // The id preference is read with an empty default, so a missing key and an empty
            // stored value both take the login path.
            String id = ((PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE")).getPreferences().getString("id", "");
            if (id == null || id.isEmpty()) {
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);

                // The unparsed JSON travels as push_data, so the login screen receives the same
                // payload that was tapped.
                intent.putExtra("push_data", data);

                // NEW_TASK is needed because the caller may pass a receiver's context rather than
                // an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
                return;
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            String target = extras.getTarget();
            if (target == null) {
                return;
            }
            if (target.equals("notice")) {
                countUtil.deleteMsgNotice(); // 消息已读
                intent.setClass(context, MessageDetailActivity.class);
                // The id must be a decimal integer string, e.g. "42" gives noticeId 42. A null or
                // non-numeric id makes parseInt throw NumberFormatException, which this method
                // does not catch.
                bundle.putInt("noticeId", Integer.parseInt(extras.getId()));
            } else if (target.equals("feedback")) {
                countUtil.clearMsgFeedback(); // 消息已读
                intent.setClass(context, FeedbackDynamicActivity.class);
            } else if (target.equals("account")) {
                intent.setClass(context, MyAccountActivity.class);
            } else if (target.equals("afterSale")) {
                intent.setClass(context, AfterSaleApplyHandleActivity.class);
                // After-sale screens receive the id as a string extra plus isFromPush = true,
                // unlike the notice screen, which gets an int inside the bundle.
                intent.putExtra("id", extras.getId());
                intent.putExtra("isFromPush", true);

            } else if (target.equals("afterSaleAlarm")) {
                intent.setClass(context, AfterSaleDetailActivity.class);
                intent.putExtra("id", extras.getId());
                intent.putExtra("isFromPush", true);
            } else {
                return;
            }

            // The bundle holds only noticeId, and only for the notice target; for other targets it
            // adds nothing.
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else if (actionType.equals("TYPE_URL")) {

        }
    }

}
