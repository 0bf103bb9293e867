/*
 * Both the back row and the back-to-map row close this list screen, returning to whatever screen
 * opened it.
 */
package com.evredex.drugshop;

import android.view.View;

class PharmacyMapDetailsClickListener implements View.OnClickListener {

	final HPDSPharmacyMapDetailsActivity activity;

	PharmacyMapDetailsClickListener(HPDSPharmacyMapDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back:
			activity.finish();
			break;
		case R.id.rel_back_map:
			activity.finish();
			break;
		default:
			break;
		}

	}

}
