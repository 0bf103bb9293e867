/*
 * Click handler that only closes the host fragment's cameraDialog and starts nothing.
 */
package com.evredex.drugshop.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final OnlineConsultFragment host;



	DismissClickListener(final OnlineConsultFragment host) {

		this.host = host;

	}



	@Override
	public void onClick(final View v) {

		host.cameraDialog.dismiss();

	}
}
