/*
 * Dispatches clicks on the disease list screen by view id: back finishes the activity,
 * classification toggles its menu drawer, and any other id does nothing.
 */
package com.evredex.drugshop;

import android.view.View;

class DiseaseListClickListener implements android.view.View.OnClickListener {

	
	
	final HPDSTheListOfDiseasesActivity activity;
	
	 DiseaseListClickListener(HPDSTheListOfDiseasesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.rel_back:
			  activity.finish();
			  break;
		  case R.id.rel_classification:
			  // The classification button opens or closes the menu drawer.
			  activity.menuDrawer.toggleMenu();
			  break;
		}
	}

}
