/*
 * On a finger-down touch, requests the getSelfNames list with fixed parameters type 1, val 1 and
 * sex 2, caching off and paging on, and hands the reply to SelfExamNamesType1Response.
 */
package com.evredex.drugshop;

import android.view.MotionEvent;
import android.view.View;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

class SelfExamNamesType1Touch implements View.OnTouchListener {

	final HPDSSelfSxaminationActivity activity;

	SelfExamNamesType1Touch(HPDSSelfSxaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only ACTION_DOWN sends a request; moves and releases of the same touch fall through.
		case MotionEvent.ACTION_DOWN:
			final String tag = HPDSSelfSxaminationActivity.class.getSimpleName();
			RequestParams requestParams = new RequestParams(
					"evredex.ask.getSelfNames", tag);
			requestParams.setCacheEnabled(false);
			requestParams.setPaged(true);
			requestParams.putParam("type", "1");
			requestParams.putParam("val", "1");
			requestParams.putParam("sex", "2");
			activity.apiClient = new ApiRequest(activity.context, requestParams);

			// 执行请求
			activity.requestManager = new ResponseHandler(activity.context,
					activity.apiClient, new SelfExamNamesType1Response(this));
			activity.requestManager.execute();
			break;
		default:
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's own handling, such as clicks,
		// still runs.
		return false;
	}

}
