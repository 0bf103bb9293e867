/*
 * Click handler for the medication reminder list. Back finishes the screen, and the add-plan row
 * opens the plan editor with op set to "add"; the item listener opens the same editor with "edit".
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class MedicationReminderClickListener implements View.OnClickListener {

    final HPDSMedicationReminderActivity activity;
    Intent intent;

    MedicationReminderClickListener(HPDSMedicationReminderActivity activity) {
        this.activity = activity;
        intent = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;

            case R.id.rel_back:
                activity.finish();
                return;

            case R.id.rel_add_plan:
                break;
        }
        // Reached only from rel_add_plan, and unlike the edit path no "bid" extra is sent.
        intent = new Intent();
        intent.setClass(activity, HPDSAddPlanMedicationReminderActivity.class);
        intent.putExtra("op", "add");
        activity.startActivity(intent);
    }
}
