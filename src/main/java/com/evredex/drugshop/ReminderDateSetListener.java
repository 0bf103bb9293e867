/*
 * Stores the date picked on the reminder screen as year-month-day text in dateString and shows it
 * in dateText.
 */
package com.evredex.drugshop;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ReminderDateSetListener implements DatePickerDialog.OnDateSetListener {
    
    final HPDSAddPlanMedicationReminderActivity activity;
    
    ReminderDateSetListener(HPDSAddPlanMedicationReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // DatePicker months start at 0, hence the +1; the parts are not zero-padded.
        activity.dateString = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
        activity.dateText.setText(activity.dateString);
    }
}
