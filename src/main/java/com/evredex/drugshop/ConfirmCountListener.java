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
        activity.timestampText.setText(new StringBuilder().append(activity.timesAdapter.getCount()).append("次").toString());
    }

}
