/*
 * Applies a tapped department from the picker list: it shows the department's name, stores its id
 * for submission and then closes the picker.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 科室选择
 */
class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
	final OnlineConsultFragment fragment;

	DepartmentItemClickListener(OnlineConsultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map department = fragment.departmentAdapter.getMapItem(position);
		fragment.departmentText.setText("" + department.get("name"));
		// The id entry must be present. SubmitClickListener refuses to send a question until this
		// field holds a non-empty value.
		fragment.departmentId = department.get("id").toString();
		fragment.departmentDialog.dismiss();
	}

}
