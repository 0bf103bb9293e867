/*
 * Closes the times dialog, then reloads the adapter. An existing plan gets back the time strings
 * stored in its reminderItem, while a new plan has its times reset by the adapter.
 */
package com.evredex.drugshop;

import android.view.View;

class ConfirmSubmitListener implements View.OnClickListener {
    
    final HPDSAddPlanMedicationReminderActivity activity;
    ConfirmSubmitListener(HPDSAddPlanMedicationReminderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.timesDialog.dismiss();
    	
        if (activity.isNewPlan == false) {
            String[] times = activity.reminderItem.getTimeStrings();
            activity.timesAdapter.setTimes(times);
        } else {
            activity.timesAdapter.resetTimes();
        }
    }

}
