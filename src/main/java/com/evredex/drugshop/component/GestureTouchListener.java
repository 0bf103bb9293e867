/*
 * Feeds every touch on the pager to the guide view's gesture detector and returns false so the
 * pager still handles it.
 */
package com.evredex.drugshop.component;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {

	final GuidePagesView pagesView;

	GestureTouchListener(GuidePagesView view) {
		pagesView = view;
	}

	public boolean onTouch(View view, MotionEvent event) {
		pagesView.gestureDetector.onTouchEvent(event);
		return false;
	}
}
