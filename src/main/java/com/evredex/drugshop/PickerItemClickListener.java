/*
 * Applies a choice from the repeat dialog's list: the item's text goes to repeatText, its list
 * position is kept in repeatOption, and the dialog closes.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.AdapterView;

class PickerItemClickListener implements AdapterView.OnItemClickListener {
    
    final HPDSAddPlanMedicationReminderActivity activity;
    
    PickerItemClickListener(HPDSAddPlanMedicationReminderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.repeatText.setText("" + activity.repeatAdapter.getItem(position));
        activity.repeatOption = position;
        activity.repeatDialog.dismiss();
    }
}
