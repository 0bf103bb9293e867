/*
 * Finishes the delivery address activity it holds on any click, closing that screen whichever view
 * was tapped.
 */
package com.evredex.drugshop;

import android.view.View;

class DeliveryAddressCloseClickListener implements android.view.View.OnClickListener {

	
	
	final HPDSTheDeliveryAddressActivity activity;
	
	 DeliveryAddressCloseClickListener(HPDSTheDeliveryAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
