/*
 * Records a time picked for one slot in two places: as display text in the slot's view, and as a
 * zero-padded HH:mm string in the adapter's timeValues at index.
 */
package com.evredex.drugshop;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final TextView timeText;
    private final int index;
    final TimePickerOpenListener owner;
    
    TimeSetListener(TimePickerOpenListener owner, TextView timeText, int index) {
        this.owner = owner;
        this.timeText = timeText;
        this.index = index;
    }
    
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The display text is not padded: 8 and 5 give "8时5分" here but "08:05" in timeValues.
        timeText.setText(hourOfDay + "时" + minute + "分");
        owner.adapter.timeValues[index] = String.format("%02d:%02d", hourOfDay, minute);
    }
}
