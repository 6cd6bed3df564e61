package com.hj.app.galdaro.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleApplyHandleActivity;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleDetailActivity;
import com.hj.app.galdaro.ui.activity.FeedbackDynamicActivity;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.hj.app.galdaro.ui.activity.MessageDetailActivity;
import com.hj.app.galdaro.ui.activity.MyAccountActivity;

import preference.PreferenceStore;
import service.ServiceLocator;

/**
 * Handles JPush callbacks; only opening a notification starts an activity, the rest only log.
 */
public class JPushMsgReceiver extends JPushMessageReceiver {

	private static final String TAG = "JPushMsgReceiver";

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		Log.d(TAG, "onAliasOperatorResult():" + jPushMessage.getAlias());
		Log.d(TAG, "onAliasOperatorResult():" + jPushMessage.getErrorCode());
		String sRegId = JPushInterface.getRegistrationID(context);
		Log.d(TAG, "极光推送 RegistrationID:" + sRegId);
		/*
		 *  绑定别名成功，RegistrationID不为空
		 */
		if(!TextUtils.isEmpty(jPushMessage.getAlias()) && jPushMessage.getErrorCode()==0
				&& !TextUtils.isEmpty(sRegId)) {
			// Set only after a successful alias operation (error code 0) with a registration id
			// present; nothing here clears it.
			MainActivity.bindJPushFlag = true;
		}
	}

	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		Log.d(TAG, "onMessage():" + customMessage.extra);
		Log.d(TAG, "onMessage():" + customMessage.message);
	}

	@Override
	public void onMultiActionClicked(Context context, Intent intent) {
		Log.d(TAG, "onMultiActionClicked():" + intent.getDataString());
	}

	@Override
	public void onNotifyMessageArrived(Context context, NotificationMessage message) {
		Log.d(TAG, "onNotifyMessageArrived():" + message.notificationExtras);
		Log.d(TAG, "onNotifyMessageArrived():" + message.notificationContent);
	}

	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage message) {
		Log.d(TAG, "onNotifyMessageOpened():" + message.notificationExtras);	// 推送的附加字段 json 字符串
		Log.d(TAG, "onNotifyMessageOpened():" + message.notificationContent);	// 通知内容
		MsgCountUtil msgCountUtil = new MsgCountUtil(context);
		if (TextUtils.isEmpty(message.notificationExtras)) {
			return;
		}
		// Null parse result or missing actionType ends handling silently.
		MessageExtraBean pushBean = JsonUtil.parseObject(message.notificationExtras, MessageExtraBean.class);
		if (pushBean == null || pushBean.getActionType() == null) {
			return;
		}
		String actionType = pushBean.getActionType();
		if(actionType.equals(Constants.ACTION_ACTIVITY)) {
			if(TextUtils.isEmpty(((PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE")).getPreferences().getString("id", ""))) {	// 未登录处理
				// Logged-out users go to login with the raw extras as push_data; the target is not
				// checked on this path.
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				intent.putExtra("push_data", message.notificationExtras);
				// NEW_TASK is required because the context here is not an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				String target = pushBean.getTarget();
				if (target == null) {
					return;
				}
				if (target.equals(Constants.TARGET_NOTICE)) {
					// Opening a notice lowers the unread notice count by one, while feedback
					// resets its count to zero.
					msgCountUtil.deleteMsgNotice();
					intent.setClass(context, MessageDetailActivity.class);
					// For notices the id must be numeric; after-sale targets pass it through as a
					// string extra.
					bundle.putInt("noticeId", Integer.parseInt(pushBean.getId()));
				} else if (target.equals(Constants.TARGET_FEEDBACK)) {
					msgCountUtil.clearMsgFeedback();
					intent.setClass(context, FeedbackDynamicActivity.class);
				} else if (target.equals(Constants.TARGET_ACCOUNT)) {
					intent.setClass(context, MyAccountActivity.class);
				} else if (target.equals(Constants.TARGET_AFTERSALE)) {
					intent.setClass(context, AfterSaleApplyHandleActivity.class);
					intent.putExtra("id", pushBean.getId());
					intent.putExtra("isFromPush", true);
				} else if (target.equals(Constants.TARGET_AFTERSALE_ALARM)) {
					intent.setClass(context, AfterSaleDetailActivity.class);
					intent.putExtra("id", pushBean.getId());
					intent.putExtra("isFromPush",true);
				} else {
					// Unknown target: nothing is started.
					return;
				}
				// The bundle holds only noticeId; it is empty for every other target.
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else if(actionType.equals(Constants.ACTION_URL)) {
			// URL 类型不处理
		}
	}

}
