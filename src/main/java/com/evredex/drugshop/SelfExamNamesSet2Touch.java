/*
 * On a finger-down touch, requests the getSelfNames list with fixed parameters type 2, val 8 and
 * sex 1, caching off and paging on, and passes the reply to SelfExamNamesSet2Response.
 */
package com.evredex.drugshop;

import android.view.MotionEvent;
import android.view.View;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

class SelfExamNamesSet2Touch implements View.OnTouchListener {

	final HPDSSelfSxaminationActivity activity;

	SelfExamNamesSet2Touch(HPDSSelfSxaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only ACTION_DOWN sends a request; moves and releases of the same touch fall through to
		// the default case.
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
					new SelfExamNamesSet2Response(this));
			activity.requestManager.execute();
			break;
		default:
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's own touch handling still runs
		// afterwards.
		return false;
	}

}
