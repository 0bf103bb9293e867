/*
 * Dismisses the dialog it was built with when the bound view is clicked; the order screen itself
 * stays open.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	final HPDSOrderConfirmActivity activity;
	private final Dialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	DialogCancelClickListener(HPDSOrderConfirmActivity activity, Dialog myDialog) { 
		this.activity = activity;
		dialog = myDialog;
	}
}
