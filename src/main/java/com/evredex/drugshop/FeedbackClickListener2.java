/*
 * Closes the feedback screen on any click, whichever view the listener is attached to.
 */
package com.evredex.drugshop;

import android.view.View;

/**
 * 用户反馈界面返回点击监听
 */
class FeedbackClickListener2 implements View.OnClickListener {

	final HYDSFeedbackActivity activity;

	FeedbackClickListener2(HYDSFeedbackActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
