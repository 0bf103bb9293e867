/*
 * Closes the times dialog and writes the adapter's current slot count, followed by 次, into
 * timestampText; for example, three slots show "3次".
 */
package com.evredex.drugshop;

import android.view.View;

class ConfirmCountListener implements View.OnClickListener {
    
    final HPDSAddPlanMedicationReminderActivity activity;
    ConfirmCountListener(HPDSAddPlanMedicationReminderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.timesDialog.dismiss();
        activity.timestampText.setText(activity.timesAdapter.getCount() + "次");
    }

}
