/*
 * Closes the health archive screen when its back row is clicked and ignores other ids.
 */
package com.evredex.drugshop;

import android.view.View;

class PerfectArchivesClickListener implements View.OnClickListener {

	final HPDSPerfectHealthArchivesActivity activity;

	PerfectArchivesClickListener(HPDSPerfectHealthArchivesActivity activity) { 
	this.activity = activity; }
	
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
