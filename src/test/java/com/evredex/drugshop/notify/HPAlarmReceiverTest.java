/*
 * Calls HPAlarmReceiver.onReceive directly with an alarm intent carrying a shorttime extra. It
 * then reads the notification posted under id 0 from Robolectric's NotificationManager shadow and
 * checks its ticker and content text; the content text must embed the extra's time.
 */
package com.evredex.drugshop.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HPAlarmReceiverTest {

	@Test
	public void alarmBroadcastPostsTheReminder() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.evredex.drugshop.alarm");
		intent.putExtra("shorttime", "08:30");
		new HPAlarmReceiver().onReceive(context, intent);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The test expects the receiver to post its reminder under id 0.
		Notification posted = shadowOf(manager).getNotification(0);
		assertEquals("康源助手提醒你", posted.tickerText);
		assertEquals("你设定的08:30服药提醒时间到了，请记得按时服药哦",
				shadowOf(posted).getContentText());
	}
}
