/*
 * Closes the repeat-option dialog of the reminder screen without changing the chosen option or its
 * text.
 */
package com.evredex.drugshop;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final  HPDSAddPlanMedicationReminderActivity activity;
    CancelClickListener(HPDSAddPlanMedicationReminderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.repeatDialog.dismiss();
    }
}
