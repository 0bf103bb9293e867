/*
 * Opens the new-or-edit address screen from the delivery address screen on each click, using an
 * explicit intent with no extras.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class DeliveryAddressAddClickListener implements android.view.View.OnClickListener {

	
	
	final HPDSTheDeliveryAddressActivity activity;
	
	 DeliveryAddressAddClickListener(HPDSTheDeliveryAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		// The application context only resolves the target class; the start itself goes through
		// the activity.
		intent.setClass(activity.getApplicationContext(), HPDSNewEditAddressActivity.class);
		activity.startActivity(intent);
	}

}
