/*
 * Finishes the user agreement activity it holds on any click, closing that screen whichever view
 * was tapped.
 */
package com.evredex.drugshop;

import android.view.View;

class UserAgreementCloseClickListener implements android.view.View.OnClickListener {

	
	
	final HPDSUserAgreementActivity activity;
	
	 UserAgreementCloseClickListener(HPDSUserAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
