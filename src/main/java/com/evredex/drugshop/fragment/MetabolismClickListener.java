/*
 * Handles clicks for the metabolism results screen. By view id, it either opens the slimming plan
 * screen or opens the related-articles list, and it ignores any other id.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.HPDSDownsizingPlanMaleActivity;
import com.evredex.drugshop.HPDSRelatedAticleskeywordListActivity;
import com.evredex.drugshop.R;

class MetabolismClickListener implements View.OnClickListener {
	/**
	 * Reassigned on each handled click; stays null until the first one.
	 */
	Intent intent;
	final BasalMetabolismFragment fragment;
	MetabolismClickListener(BasalMetabolismFragment f){
		fragment = f;
		intent = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_to_slimming:
			intent = new Intent();
			intent.setClass(fragment.getActivity(),
					HPDSDownsizingPlanMaleActivity.class);
			fragment.startActivity(intent);
			// Finishing the host activity removes it from the back stack, so going back from the
			// plan screen does not return here.
			fragment.getActivity().finish();
			break;
		case R.id.rel_more_related_articles:
			intent = new Intent();
			intent.setClass(fragment.getActivity(),
					HPDSRelatedAticleskeywordListActivity.class);
			intent.putExtra("keyword", "代谢");
			fragment.startActivity(intent);
			break;

		default:
			break;
		}
	}

}
