/*
 * Links one reminder row's check box to its AlarmScheduler. Checking the box calls
 * scheduleAlarmIfOn, and unchecking it calls cancelAlarmIfOff. The adapter decides when the
 * listener is attached.
 */
package com.evredex.drugshop.adapter;

import android.widget.CompoundButton;

import com.evredex.drugshop.app.AlarmScheduler;

class ReminderToggleListener implements CompoundButton.OnCheckedChangeListener {
	private final AlarmScheduler item;
	final MedicationReminderAdapter adapter;

	ReminderToggleListener(MedicationReminderAdapter adapter, AlarmScheduler item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			item.scheduleAlarmIfOn();
		} else {
			item.cancelAlarmIfOff();
		}
	}
}
