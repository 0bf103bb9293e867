/*
 * Animation listener for ExpandableTextView: at start it applies the stored start alpha to the
 * inner text view, and at end it clears the animation and resets the view's animating flag.
 */
package com.evredex.drugshop.component;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {

    final ExpandableTextView expandableTextView;
    
    ExpandAnimationListener(ExpandableTextView view) {
        expandableTextView = view;
    }

	@Override
	public void onAnimationEnd(Animation arg0) {
		expandableTextView.clearAnimation();
		expandableTextView.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	/**
	 * Applies the stored start alpha to the text view as the animation begins.
	 */
	@Override
	public void onAnimationStart(Animation arg0) {
		ExpandableTextView.applyAlpha(expandableTextView.textView, expandableTextView.startAlpha);
	}
}
