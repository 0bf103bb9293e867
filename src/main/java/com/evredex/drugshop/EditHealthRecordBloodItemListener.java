/*
 * Writes the picked blood type's title into the form and closes the picker.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.AdapterView;

class EditHealthRecordBloodItemListener implements AdapterView.OnItemClickListener {
	final EditHealthRecordClickListener owner;
	EditHealthRecordBloodItemListener(EditHealthRecordClickListener owner){
		this.owner = owner;
	}
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes bloodTypeList, so the picker must show that list in the same order.
        owner.activity.bloodTypeView.setText(""+ owner.activity.bloodTypeList.get(i).get("title"));
        owner.activity.pickerDialog.dismiss();
    }
}
