package com.evredex.drugshop;

import android.view.View;

/**
 * Finishes the contact-us screen on any click, since the clicked view's id is not checked.
 */
class ContactUsClickListener implements View.OnClickListener {
	
	final HPDSContactUsActivity activity;
	
	ContactUsClickListener(HPDSContactUsActivity activity){
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
