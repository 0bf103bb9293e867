/*
 * After an article is posted, opens a related article from one of three rows or opens the full
 * related list, closing this screen either way.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class DeliverArticleSuccessClickListener implements View.OnClickListener {
	
	final HPDSDeliverArticleSuccessActivity activity;
	
	DeliverArticleSuccessClickListener(HPDSDeliverArticleSuccessActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three related article rows share one action; each view's tag holds its article id.
		case R.id.rel_one:
		case R.id.rel_two:
		case R.id.rel_three:
			Intent intent = new Intent(activity, HPDSThisPaperDetailsActivity.class);
			// The tag must be a String, or the cast throws.
			intent.putExtra("id", (String) v.getTag());
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.id.tv_loadmore:
			// The intent variable declared in the row case is reused here, because both cases
			// share the switch's scope.
			intent = new Intent();
			intent.setClass(activity, HPDSRelatedAticlesListActivity.class);
			intent.putExtra("m_catid", activity.forumId);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}

}
