/*
 * Dismisses the given department dialog whenever the view it is attached to is clicked.
 */
package com.evredex.drugshop.component;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final DepartmentDialog dialog;

	DismissClickListener(DepartmentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
