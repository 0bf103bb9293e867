/*
 * Stores the entry picked from payWayList as the payment way, shows its title and closes the
 * dialog; OrderSubmitCallback later reads its "type".
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class OrderTypeSelectListener implements AdapterView.OnItemClickListener {

	final HPDSOrderConfirmActivity activity;
	private final Dialog dialog;
	OrderTypeSelectListener(HPDSOrderConfirmActivity activity, Dialog myDialog) { 
		this.activity = activity;
		dialog = myDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
				// The position indexes payWayList directly, so the dialog rows must follow that
				// list's order.
				activity.selectedPayWay = activity.payWayList
						.get(position);
				activity.payWayText.setText(""
						+ String.valueOf(activity.selectedPayWay
								.get("title")));
				dialog.dismiss();
		
	}
}
