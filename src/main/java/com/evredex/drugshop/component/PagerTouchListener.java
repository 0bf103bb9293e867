/*
 * Hands every touch to the pager's gesture detector and returns false, so the view still handles
 * the event normally.
 */
package com.evredex.drugshop.component;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {
	final MyViewPager pager;

	PagerTouchListener(MyViewPager pager) {
		this.pager = pager;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		this.pager.gestureDetector.onTouchEvent(event);
		return false;
	}
}
