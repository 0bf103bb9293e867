/*
 * Registered on the feedback conversation by FeedbackSubmitClickListener. Its b method shows a
 * completion toast and closes the feedback activity, while a does nothing.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.umeng.fb.d.b;
import com.umeng.fb.d.d;
import com.umeng.fb.d.e;

import java.util.List;

/**
 * 用户反馈同步监听
 */
class FeedbackResultListener implements b.c {
	
	final FeedbackSubmitClickListener clickListener;

	FeedbackResultListener(FeedbackSubmitClickListener clickListener) {

		this.clickListener = clickListener;
	}

	@Override
	public void a(List<d> arg0) {

	}

	@Override
	public void b(List<e> arg0) {
		Toast.makeText(clickListener.activity.appContext, "用户反馈完成", Toast.LENGTH_SHORT).show();
		// Reaches the activity through the submit listener, since this class holds no activity
		// reference of its own.
		clickListener.activity.finish();
	}

		
	

}
