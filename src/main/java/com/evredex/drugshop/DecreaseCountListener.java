/*
 * On click, adds a time slot to the reminder's times adapter and writes the updated slot count,
 * followed by 次, to totalText.
 */
package com.evredex.drugshop;

import android.view.View;

class DecreaseCountListener implements View.OnClickListener {
    final HPDSAddPlanMedicationReminderActivity activity;
    DecreaseCountListener(HPDSAddPlanMedicationReminderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.timesAdapter.addTime();
        activity.totalText.setText(activity.timesAdapter.getCount() + "次");
    }
}
