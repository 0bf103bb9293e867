package com.evredex.drugshop;

import android.view.View;

/**
 * Closes the disease screen on every click, since the clicked view's id is never checked.
 */
class DiseaseClickListener implements View.OnClickListener {
	final HPDSDiseaseActivity activity;
	
	DiseaseClickListener(HPDSDiseaseActivity activity){
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
