/*
 * Serves the two "more" rows of AskDetailFragment: by clicked view id it opens either the
 * related-articles list or the related-questions list, passing the fragment's current keyword
 * under "keyword". Views with other ids do nothing.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSQuestionKeywordListActivity;
import com.evredex.drugshop.HPDSRelatedAticleskeywordListActivity;
import com.evredex.drugshop.R;

class RelatedMoreClickListener implements View.OnClickListener {
	/**
	 * Reused across clicks; each handled click replaces it with a new intent.
	 */
	Intent intent = null;
	final AskDetailFragment fragment;
	RelatedMoreClickListener(AskDetailFragment askDetailFragment) {
		fragment = askDetailFragment;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rel_more_related_articles:
			intent = new Intent();
			intent.setClass(fragment.getActivity(), HPDSRelatedAticleskeywordListActivity.class);
			intent.putExtra("keyword", fragment.keyword);
			fragment.startActivity(intent);
			break;
		case R.id.rel_more_related_problems:
			intent = new Intent();
			intent.setClass(fragment.getActivity(), HPDSQuestionKeywordListActivity.class);
			intent.putExtra("keyword", fragment.keyword);
			fragment.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
