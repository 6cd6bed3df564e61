package com.hj.app.galdaro.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;

import java.util.Random;

public class MyNotificationService extends Service {

	@Nullable
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Every earlier notification is cancelled first, so only the latest one from here stays
	 * visible. The id is random, seeded from nanoTime.
	 */
	private void showNotification(final String title, final String message, final String msgExtra) {
		//new 一个random对象，产生随机整型
		Random random = new Random(System.nanoTime());
		//随机整型作为通知ID
		int msg = random.nextInt();
		//初始化NotificationManager对象
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		//将通知全部取消
		manager.cancelAll();
		//new一个build
		Notification.Builder build = new Notification.Builder(this);
		//标题
		build.setContentTitle(title == null || title.isEmpty() ? "示例应用" : title);
		//内容
		build.setContentText(message);
		//提示文字
		build.setTicker(msgExtra);
		//添加发送通知的时间
		build.setWhen(System.currentTimeMillis());
		//设置小图标
		build.setSmallIcon(R.mipmap.ic_launcher);
		//设置是否可以自动取消
		build.setAutoCancel(true);
		//根据各种属性，得到一个Notification的实例
		Notification notification = build.getNotification();
		//设置点击事件
		PendingIntent click = getClickPendingIntent(this, msgExtra);
		//设置删除事件
		PendingIntent dismiss = getDismissPendingIntent(this, msgExtra);

		notification.deleteIntent = dismiss;
		notification.contentIntent = click;
		// DEFAULT_ALL turns on the default sound, vibration and lights.
		notification.defaults = Notification.DEFAULT_ALL;
		//发送通知
		manager.notify(msg, notification);
	}

	public PendingIntent getClickPendingIntent(Context context, String msg) {
		Intent clickIntent = new Intent();
		clickIntent.setClass(context, NotificationBroadcast.class);
		clickIntent.putExtra("MSG", msg);
		clickIntent.putExtra("ACTION", 10);
		// The click and dismiss intents differ only in extras, which PendingIntent matching
		// ignores. The time-based request codes (dismiss adds 1) keep them apart. The click intent
		// carries ACTION 10, the dismiss intent 11.
		return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), clickIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	public PendingIntent getDismissPendingIntent(Context context, String msg) {
		Intent dismissIntent = new Intent();
		dismissIntent.setClass(context, NotificationBroadcast.class);
		dismissIntent.putExtra("MSG", msg);
		dismissIntent.putExtra("ACTION", 11);
		return PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() + 1), dismissIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a sticky restart, posts nothing.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		Bundle bundle = intent.getExtras();
		// A non-null intent is assumed to carry extras; the three keys are JPush's message, title
		// and extra fields.
		String message = bundle.getString("cn.jpush.android.MESSAGE");
		String title = bundle.getString("cn.jpush.android.TITLE");
		Logger.d("JIGUANG-Example", "title = " + title);
		Logger.d("JIGUANG-Example", "message = " + message);
		String msgExtra = bundle.getString("cn.jpush.android.EXTRA");
		showNotification(title, message, msgExtra);
		return super.onStartCommand(intent, flags, startId);
	}
}
