/*
 * Keeps the pager indicator's highlighted dot in step with the item selected in the gallery.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.AdapterView;

class GalleryPageSelectedListener implements AdapterView.OnItemSelectedListener {

	final HPDSOrderSubmitResultActivity
	activity;
	GalleryPageSelectedListener(HPDSOrderSubmitResultActivity activity) { this.activity = activity; }


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the row id, not the position, so the dot matches only if the adapter returns the
		// position as the id.
		activity.pagerIndicator.setCurrentDot((int) id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
