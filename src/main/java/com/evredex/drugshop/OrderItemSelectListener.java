/*
 * Stores the entry picked from the expressTimeList dialog as the order's selected time, shows its
 * title on the confirm screen and closes the dialog.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class OrderItemSelectListener implements AdapterView.OnItemClickListener {
	final HPDSOrderConfirmActivity activity;
	private final Dialog dialog;

	OrderItemSelectListener(HPDSOrderConfirmActivity activity, Dialog myDialog) { 
		this.activity = activity;
		dialog = myDialog;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes expressTimeList directly, so the dialog must list that same list in
		// the same order.
		activity.selectedExpressTime = activity.expressTimeList
				.get(position);
		activity.expressDateText.setText(""
				+ String.valueOf(activity.selectedExpressTime
						.get("title")));
		dialog.dismiss();
	}
}
