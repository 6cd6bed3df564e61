package com.hj.app.galdaro.jpush;

import android.content.Context;
import android.content.SharedPreferences;

import com.hj.app.galdaro.util.JsonUtil;

import app.common.EventType;

import org.greenrobot.eventbus.EventBus;

/**
 *  自定义消息参数：{"actionType":"TYPE_ACTIVITY","target":"notice","id":"19"}
 *                {"actionType":"TYPE_ACTIVITY","target":"feedback"}
 */
public class MsgCountUtil {
	/**
	 * Static fields shared by all instances, bound to the "userInfo" file through the first
	 * Context passed in; later contexts reuse them.
	 */
	private static SharedPreferences sharedPreferences;
	private static SharedPreferences.Editor editor;

	private static int noticeMsgCount;
	private static int feedbackMsgCount;

	public MsgCountUtil(Context context) {
		getInstance(context);
	}

	private void getInstance(Context context) {
		if (sharedPreferences == null) {
			sharedPreferences = getSharedPreferences(context);
		}
		if (editor == null) {
			editor = sharedPreferences.edit();
		}
	}

	private SharedPreferences getSharedPreferences(Context context) {
		sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		return sharedPreferences;
	}

	/**
	 * 解析推送数据并累计消息数
	 * @param intentData
	 */
	public void saveMsg(String intentData) {
		// Null or empty input is ignored. Otherwise the JSON must parse with a non-null
		// actionType, and a non-null target for TYPE_ACTIVITY, since equals is called on both.
		if(intentData != null && !intentData.isEmpty()) {
			MessageExtraBean pushBean = JsonUtil.parseObject(intentData, MessageExtraBean.class);
			String actionType = pushBean.getActionType();
			if (actionType.equals(Constants.ACTION_ACTIVITY)) {	// 消息打开跳转
				String target = pushBean.getTarget();
				if (target.equals(Constants.TARGET_NOTICE)) {
					addMsgNotice();
					EventBus.getDefault().post(EventType.PUSH_NOTICE);
				} else if (target.equals(Constants.TARGET_FEEDBACK)) {
					addMsgFeedback();
					EventBus.getDefault().post(EventType.PUSH_FEEDBACK);
				} else if (target.equals(Constants.TARGET_ACCOUNT)) {
					// 账户消息不计数
				}
			} else if (actionType.equals(Constants.ACTION_URL)) {
				// URL 类型不计数
			}
		}
	}

	private int getNoticeMsgCount() {
		noticeMsgCount = sharedPreferences.getInt("notice_msg", 0);
		return noticeMsgCount;
	}

	private int getFeedbackMsgCount() {
		feedbackMsgCount = sharedPreferences.getInt("feedback_msg", 0);
		return feedbackMsgCount;
	}

	private void setNoticeMsgCount(int count) {
		// Clamped at zero, and reaching zero posts CLEAR_NOTICE, also via clearMsgNotice. Example:
		// stored 1, deleteMsgNotice writes 0 and posts; stored 0 also writes 0 and posts again.
		if(count <= 0) {
			count = 0;
			EventBus.getDefault().post(EventType.CLEAR_NOTICE);
		}
		editor.putInt("notice_msg", count);
		editor.apply();
	}

	/**
	 * The feedback count has no clamp and posts no event.
	 */
	private void setFeedbackMsgCount(int count) {
		editor.putInt("feedback_msg", count);
		editor.apply();
	}

	private void addMsgNotice() {
		setNoticeMsgCount(getNoticeMsgCount() + 1);
	}

	public void deleteMsgNotice() {
		setNoticeMsgCount(getNoticeMsgCount() - 1);
	}

	private void addMsgFeedback() {
		setFeedbackMsgCount(getFeedbackMsgCount() + 1);
	}

	public void clearMsgNotice() {
		setNoticeMsgCount(0);
	}

	public void clearMsgFeedback() {
		setFeedbackMsgCount(0);
	}

}
