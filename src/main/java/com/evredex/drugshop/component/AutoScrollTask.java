/*
 * Each run sends a page-advance message to the pager's handler and then reposts itself on that
 * handler, so it repeats every 4500 ms.
 */
package com.evredex.drugshop.component;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
	final MyViewPager pager;

	AutoScrollTask(MyViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		pager.autoScrollHandler.sendEmptyMessage(1);
		pager.autoScrollHandler.postDelayed(this, 4500);
	}
}
