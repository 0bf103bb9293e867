/*
 * On a finger-down touch, requests the getSelfNames list with fixed parameters type 2, val 8 and
 * sex 1, caching off and paging on, and hands the reply to SelfExamNamesSet4Response.
 */
package com.evredex.drugshop;

import android.view.MotionEvent;
import android.view.View;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

class SelfExamNamesSet4Touch implements View.OnTouchListener {

	final HPDSSelfSxaminationActivity activity;

	SelfExamNamesSet4Touch(HPDSSelfSxaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only ACTION_DOWN starts a request; other actions of the same gesture fall through.
		case MotionEvent.ACTION_DOWN:
			final String tag = HPDSSelfSxaminationActivity.class.getSimpleName();
			RequestParams requestParams = new RequestParams(
					"evredex.ask.getSelfNames", tag);
			requestParams.setCacheEnabled(false);
			requestParams.setPaged(true);
			requestParams.putParam("type", "2");
			requestParams.putParam("val", "8");
			requestParams.putParam("sex", "1");
			activity.apiClient = new ApiRequest(activity.context, requestParams);

			// 执行请求
			activity.requestManager = new ResponseHandler(
					activity.context, activity.apiClient,
					new SelfExamNamesSet4Response(this));
			activity.requestManager.execute();
			break;
		default:
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's own touch handling, such as
		// clicks, still runs.
		return false;
	}

}
