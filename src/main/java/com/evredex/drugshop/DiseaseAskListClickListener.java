package com.evredex.drugshop;

import android.view.View;

/**
 * Finishes the disease ask list screen on any click; the clicked view is not examined.
 */
class DiseaseAskListClickListener implements View.OnClickListener {
	
	final DiseaseAskListActivity activity;
	
	DiseaseAskListClickListener(DiseaseAskListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
  
}
