/*
 * Opens the plan editor in "edit" mode for a tapped reminder row, passing that row's alarm id as
 * the "bid" extra.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.app.AlarmScheduler;

class MedicationReminderItemClickListener implements AdapterView.OnItemClickListener {

    final HPDSMedicationReminderActivity activity;

    MedicationReminderItemClickListener(HPDSMedicationReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list adapter must return AlarmScheduler items, since any other item type makes this
        // cast throw ClassCastException.
        AlarmScheduler alarm = (AlarmScheduler)parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.setClass(activity, HPDSAddPlanMedicationReminderActivity.class);
        intent.putExtra("op", "edit");
        intent.putExtra("bid", alarm.getAlarmId());
        activity.startActivity(intent);
    }
}
