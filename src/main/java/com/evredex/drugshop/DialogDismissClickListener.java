/*
 * Closes the given dialog on click and leaves the order confirm screen as it was.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

	final HPDSOrderConfirmActivity activity;
	private final Dialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	DialogDismissClickListener(HPDSOrderConfirmActivity activity, Dialog myDialog) { 
		this.activity = activity;
		dialog = myDialog;
	}
}
