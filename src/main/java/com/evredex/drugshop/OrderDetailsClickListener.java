/*
 * Closes the order detail screen when its back row is clicked; clicks on any other view id are
 * ignored.
 */
package com.evredex.drugshop;

import android.view.View;

class OrderDetailsClickListener   implements View.OnClickListener {

	final HPDSOrderDetailsActivity activity;

	OrderDetailsClickListener(HPDSOrderDetailsActivity activity) { this.activity = activity; }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
