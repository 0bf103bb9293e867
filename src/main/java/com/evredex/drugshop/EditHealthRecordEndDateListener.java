/*
 * Writes a picked date into the activity's title view as year-month-day.
 */
package com.evredex.drugshop;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EditHealthRecordEndDateListener implements DatePickerDialog.OnDateSetListener {

	final HPDSEditMyHealthRecordActivity activity;

	EditHealthRecordEndDateListener(HPDSEditMyHealthRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months start at 0, hence the +1; parts are not zero-padded, so month 0 and
		// day 5 end in -1-5.
		String date=String.format("%d-%d-%d",year,monthOfYear + 1,dayOfMonth);
		activity.titleView.setText(date);
	}
}
