package com.evredex.drugshop;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
     final AlarmReminderClickListener owner;

     LogoutConfirmListener(AlarmReminderClickListener listener) {
          this.owner = listener;
     }

     /**
      * Deletes the reminder being edited: cancelAlarm removes it from CacheDatabase and cancels its
      * alarms, then the screen closes.
      */
     @Override
     public void onClick(DialogInterface dialog, int which) {
	          owner.owner.reminderItem.cancelAlarm();
          owner.owner.finish();
			}
}
