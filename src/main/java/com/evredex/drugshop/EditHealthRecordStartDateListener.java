/*
 * Writes a picked date into the confirmed time view as year-month-day.
 */
package com.evredex.drugshop;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EditHealthRecordStartDateListener implements DatePickerDialog.OnDateSetListener {

	final HPDSEditMyHealthRecordActivity activity;

	EditHealthRecordStartDateListener(HPDSEditMyHealthRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		// The picker gives months counted from 0, so one is added; parts are not padded, so month
		// 2 and day 9 end in -3-9.
		String date=String.format("%d-%d-%d",year,monthOfYear + 1,dayOfMonth);
		activity.confirmedTimeView.setText(date);
	}
}
