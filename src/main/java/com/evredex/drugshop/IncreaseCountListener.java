/*
 * On click, removes a time slot from the reminder's times adapter and shows the new slot count,
 * followed by 次, in totalText.
 */
package com.evredex.drugshop;

import android.view.View;

class IncreaseCountListener implements View.OnClickListener {
    final HPDSAddPlanMedicationReminderActivity activity;
    
    IncreaseCountListener(HPDSAddPlanMedicationReminderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.timesAdapter.removeTime();
        activity.totalText.setText(activity.timesAdapter.getCount() + "次");
    }
}
