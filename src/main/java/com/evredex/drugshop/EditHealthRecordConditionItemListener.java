/*
 * Puts the picked health status title into the condition view and closes the picker dialog.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.AdapterView;

class EditHealthRecordConditionItemListener  implements AdapterView.OnItemClickListener {
	final EditHealthRecordClickListener owner;
	EditHealthRecordConditionItemListener(EditHealthRecordClickListener owner){
		this.owner = owner;
	}
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes healthStatusList, which must match the list the picker shows.
        owner.activity.conditionView.setText(""+ owner.activity.healthStatusList.get(i).get
                ("title"));
        owner.activity.pickerDialog.dismiss();
    }
}
