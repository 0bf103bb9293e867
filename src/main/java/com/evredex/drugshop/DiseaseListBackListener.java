package com.evredex.drugshop;

import android.view.View;

/**
 * Finishes the disease list screen on any click, without looking at which view was clicked.
 */
class DiseaseListBackListener implements View.OnClickListener {
	
	final HPDSDiseaseListActivity activity;
	
	DiseaseListBackListener(HPDSDiseaseListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
  
}
