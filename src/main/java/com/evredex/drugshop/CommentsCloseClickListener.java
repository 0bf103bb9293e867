/*
 * Closes the comments screen it was built with by finishing that activity on any click of the
 * attached view.
 */
package com.evredex.drugshop;

import android.view.View;

class CommentsCloseClickListener implements android.view.View.OnClickListener {

	
	
	final HPDSTheArticleAllCommentsActivity activity;
	
	 CommentsCloseClickListener(HPDSTheArticleAllCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
