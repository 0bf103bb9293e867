/*
 * Receives push broadcasts and can build a notification that opens the welcome screen. onReceive
 * and the two extras handlers have empty bodies, so a broadcast by itself produces no visible
 * effect. showNotification holds the notification-building path and passes the whole data map on
 * to the launched activity.
 */
package com.evredex.drugshop.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evredex.drugshop.R;
import com.evredex.drugshop.WelcomeActivity;

import java.util.HashMap;

public class PushNotificationReceiver extends BroadcastReceiver {
	
	private static final String TAG = "MyReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
	}

    private void onExtrasAction(Context context, Bundle bundle) {
    }

    private void onExtrasReceived(Context caller, Bundle bundle){
    }

	/**
	 * 显示一条通知，点击后打开欢迎页
	 * @param context
	 * @param data 通知数据，包含title和description
	 */
	private void showNotification(Context context, HashMap<String, Object> data) {
		
		Notification notification = new Notification();

		// The flags are OR-ed in so that auto-cancel and lights both stay set.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		notification.defaults = Notification.DEFAULT_ALL;

		// 图标
		notification.icon = R.drawable.ic_notify_meiyuanchun;

		// 显示时间
		notification.when = System.currentTimeMillis();
		// 传递数据
		Bundle bundle = new Bundle();
		// The map travels as a Serializable under "info", so the activity must read it back with
		// that key.
		bundle.putSerializable("info", data);
		// 需要启动的Activity
		Intent notificationIntent = new Intent(context,WelcomeActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.putExtras(bundle);

		// Request code 0 with flags 0 returns any existing matching PendingIntent, and that intent
		// keeps its old extras, so the new data map may not reach the activity.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		// Title and description are cast to String, so a value of another type throws
		// ClassCastException and a missing key gives null text; the fixed id 0 means each new
		// notification replaces the previous one.
		notification.setLatestEventInfo(context, (String) data.get("title"),
				(String) data.get("description"), pendingIntent);
		// 取得NotificationManager对象
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 将通知显示出来
		mNM.notify(0, notification);
	}

}
