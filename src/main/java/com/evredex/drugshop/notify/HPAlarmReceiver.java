/*
 * Posts a medication-reminder notification when an alarm broadcast arrives. The intent's "alarmid"
 * extra becomes the notification id, so each alarm replaces only its own earlier notification, and
 * the "shorttime" extra is inserted into the message text.
 */
package com.evredex.drugshop.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evredex.drugshop.R;

public class HPAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra yields 0, so alarms sent without an id all share notification id 0.
		int alarmid = intent.getIntExtra("alarmid", 0);
        NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建一个notification
		Notification notification = new Notification();
		// 设置图标
		notification.icon = R.drawable.ic_evredex;
		// 状态栏上显示的文字
		notification.tickerText = "康源助手提醒你";
		long when = System.currentTimeMillis();
		notification.when = when;
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 声音、震动、闪光同时开启
		notification.defaults = Notification.DEFAULT_ALL;
		Intent notifyIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notifyIntent, 0);

		// 指定了notification的消息标题和消息内容
		notification.setLatestEventInfo(context, "康源助手提醒你","你设定的"+intent.getStringExtra("shorttime")+"服药提醒时间到了，请记得按时服药哦",
				contentIntent);
		mNM.notify(alarmid, notification);

	}

}
