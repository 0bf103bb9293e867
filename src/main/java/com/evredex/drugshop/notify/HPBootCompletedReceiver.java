/*
 * Reloads the alarms whose enable flag is 1 from the cache database and asks each one to schedule
 * itself again, then shows a short toast.
 */
package com.evredex.drugshop.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evredex.drugshop.app.AlarmScheduler;
import com.evredex.drugshop.app.CacheDatabase;

import java.util.List;

/**
 * 开机广播，加载闹铃数据库，把设置为开启状态的闹铃重新注册一遍
 */
public class HPBootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 重新注册所有已开启的闹钟
		List<AlarmScheduler> availableAlarms = CacheDatabase.getInstance(
				context).getAlarmsByEnable(1);
		// scheduleAlarmIfOn is called on every loaded alarm; an empty list goes straight to the
		// toast.
		for (AlarmScheduler alarm : availableAlarms) {
			alarm.scheduleAlarmIfOn();

		}
		Toast.makeText(context, "系统已经重启", Toast.LENGTH_SHORT).show();
	}

}
