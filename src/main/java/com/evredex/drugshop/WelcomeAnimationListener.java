package com.evredex.drugshop;

import android.view.animation.Animation;

/**
 * The splash timer: when the splash animation ends, the splash screen takes its next step.
 */
class WelcomeAnimationListener implements Animation.AnimationListener {

	private ZMLWelcomeActivity zmlActivity;
	private WelcomeActivity welcomeActivity;

	WelcomeAnimationListener(ZMLWelcomeActivity activity) {
		zmlActivity = activity;
	}

	WelcomeAnimationListener(WelcomeActivity activity) {
		welcomeActivity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Each constructor sets just one field; a listener built for WelcomeActivity falls to the
		// else branch.
		if (zmlActivity != null) {
			zmlActivity.openNextScreen();
		} else {
			welcomeActivity.onWelcomeStart();
		}
	}
}
