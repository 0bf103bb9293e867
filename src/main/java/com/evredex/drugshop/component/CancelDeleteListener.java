/*
 * Cancel handler for the delete confirmation dialog: it only dismisses the dialog, leaving the
 * item and its count untouched.
 */
package com.evredex.drugshop.component;

import android.content.DialogInterface;

class CancelDeleteListener implements
		android.content.DialogInterface.OnClickListener {

	final GoodsCountClickListener clickListener;

	CancelDeleteListener(GoodsCountClickListener listener) {
		clickListener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
