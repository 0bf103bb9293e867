/*
 * Stores the entry picked from the invoiceList dialog as the selected invoice, puts its title in
 * the invoice field and closes the dialog.
 */
package com.evredex.drugshop;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class OrderOptionSelectListener implements AdapterView.OnItemClickListener {

	final HPDSOrderConfirmActivity activity;
	private final Dialog dialog;

	OrderOptionSelectListener(HPDSOrderConfirmActivity activity, Dialog myDialog) { 
		this.activity = activity;
		dialog = myDialog;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes invoiceList directly, so the dialog's rows must match that list one
		// for one.
		activity.selectedInvoice = activity.invoiceList
				.get(position);
		activity.invoiceTypeText.setText(""
				+ String.valueOf(activity.selectedInvoice
						.get("title")));
		dialog.dismiss();
	}
}
