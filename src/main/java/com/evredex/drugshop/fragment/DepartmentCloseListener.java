/*
 * Closes the department picker when its close area is tapped, keeping whatever department was
 * already chosen.
 */
package com.evredex.drugshop.fragment;

import android.view.View;

class DepartmentCloseListener implements View.OnClickListener {
	final OnlineConsultFragment fragment;

	DepartmentCloseListener(OnlineConsultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.departmentDialog.dismiss();
	}
}
