/*
 * Finishes the held HPDSSearchResultActivity on any click of the view it is attached to.
 */
package com.evredex.drugshop;

import android.view.View;

class SearchResultBackClickListener implements View.OnClickListener {

	final HPDSSearchResultActivity activity;

	SearchResultBackClickListener(HPDSSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
