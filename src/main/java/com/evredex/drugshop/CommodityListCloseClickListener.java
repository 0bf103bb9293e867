/*
 * Finishes the commodity list activity it holds whenever the attached view is clicked, whichever
 * view that is.
 */
package com.evredex.drugshop;

import android.view.View;

class CommodityListCloseClickListener implements android.view.View.OnClickListener {

	
	
	final HPDSTheListOfCommoditiesActivity activity;
	
	 CommodityListCloseClickListener(HPDSTheListOfCommoditiesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
