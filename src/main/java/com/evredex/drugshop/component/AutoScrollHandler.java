/*
 * Advances the pager by one page each time a message arrives, wrapping from the last page to the
 * first and doing nothing while there is no adapter or no pages.
 */
package com.evredex.drugshop.component;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final MyViewPager pager;

	AutoScrollHandler(MyViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		if ((pager.getAdapter() == null)
				|| (pager.getAdapter().getCount() == 0)) {
			return;
		}

		int nextPager = pager.getCurrentItem() + 1;

		// For example, with 3 pages and page 2 showing, nextPager is 3, so it wraps to 0.
		if (nextPager >= pager.getAdapter().getCount()) {
			nextPager = 0;
		}

		pager.setCurrentItem(nextPager);
	}
}
