/*
 * Finishes the held HPDSRelatedAticlesListActivity when the clicked view has id rel_back; clicks
 * from any other view are ignored.
 */
package com.evredex.drugshop;

import android.view.View;

class RelatedArticlesBackClickListener implements View.OnClickListener {

	final HPDSRelatedAticlesListActivity activity;

	RelatedArticlesBackClickListener(HPDSRelatedAticlesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
