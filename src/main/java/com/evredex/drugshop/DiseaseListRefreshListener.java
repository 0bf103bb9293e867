/*
 * Opens or closes the disease list's sliding filter menu on click, but only once the activity
 * reports that it has a filter list.
 */
package com.evredex.drugshop;

import android.view.View;

class DiseaseListRefreshListener implements View.OnClickListener {
	
	final HPDSDiseaseListActivity activity;
	
	DiseaseListRefreshListener(HPDSDiseaseListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.hasFilterList){
			activity.slidingMenu.toggle();
		}
	}
  
}
