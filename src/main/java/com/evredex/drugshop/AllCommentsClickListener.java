/*
 * Closes the all-comments screen on any click, since the clicked view's id is never checked.
 */
package com.evredex.drugshop;

import android.view.View;

class AllCommentsClickListener implements View.OnClickListener {
	
	final HPDSAllCommentsActivity activity;
	
	AllCommentsClickListener(HPDSAllCommentsActivity activity){
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
