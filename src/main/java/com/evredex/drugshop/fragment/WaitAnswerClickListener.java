/*
 * Resets the fragment's page state, then its data loader, and only then switches it to
 * STATUS_WAITANSWER.
 */
package com.evredex.drugshop.fragment;

import android.view.View;

class WaitAnswerClickListener implements View.OnClickListener {
	final BaseListFragment fragment;

	WaitAnswerClickListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.pageState.reset();
		fragment.dataLoader.reset();
		fragment.showStatus(BaseListFragment.ViewStatus.STATUS_WAITANSWER);
	}

}
