/*
 * Opens a 24-hour time picker for one reminder slot. Its TimeSetListener gets the same text view
 * and slot index, so the picked time lands in that slot.
 */
package com.evredex.drugshop;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class TimePickerOpenListener implements View.OnClickListener {
    
    private final TextView timeText;
    private final int index;
    final HPDSAddPlanMedicationReminderActivity.ReminderTimesAdapter adapter;
    
    TimePickerOpenListener(HPDSAddPlanMedicationReminderActivity.ReminderTimesAdapter adapter, TextView timeText, int index) {
        this.adapter = adapter;
        this.timeText = timeText;
        this.index = index;
    }
    
    @Override
    public void onClick(View v) {
        // Starts from adapter.calendar's hour and minute, not from the slot's stored time.
        new TimePickerDialog(adapter.context, new TimeSetListener(this, timeText, index), adapter.calendar.get(Calendar.HOUR_OF_DAY), adapter.calendar.get(Calendar.MINUTE), true).show();
    }
}
