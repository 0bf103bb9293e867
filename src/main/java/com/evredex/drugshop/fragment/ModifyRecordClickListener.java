/*
 * Opens the health record editor in type "1" mode. It is attached to the icon on
 * MyHealthRecordFragment's no-data view, and it sends no record, unlike the type "2" path in
 * RecordClickListener.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSEditMyHealthRecordActivity;

class ModifyRecordClickListener implements View.OnClickListener {
	final MyHealthRecordFragment fragment;

	ModifyRecordClickListener(MyHealthRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				HPDSEditMyHealthRecordActivity.class);
		intent.putExtra("type", "1");
		fragment.startActivity(intent);
	}
}
