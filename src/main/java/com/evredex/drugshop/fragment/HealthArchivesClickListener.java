/*
 * Opens the health record editing screen with the extra "type" set to "1". DoctorListFragment
 * attaches it to the button in its no-data view, so it is offered when the doctor list is empty.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.evredex.drugshop.HPDSEditMyHealthRecordActivity;

class HealthArchivesClickListener implements OnClickListener {
    final DoctorListFragment fragment;

	HealthArchivesClickListener(final DoctorListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent(fragment.getActivity(),
				HPDSEditMyHealthRecordActivity.class);
		intent.putExtra("type", "1");
		fragment.startActivity(intent);
	}
}
