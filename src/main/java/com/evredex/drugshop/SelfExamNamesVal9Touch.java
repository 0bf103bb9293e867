/*
 * On a finger-down touch, requests the getSelfNames list with fixed parameters type 2, val 9 and
 * sex 1, caching off and paging on, and hands the reply to SelfExamNamesVal9Response.
 */
package com.evredex.drugshop;

import android.view.MotionEvent;
import android.view.View;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

class SelfExamNamesVal9Touch implements View.OnTouchListener {

	final HPDSSelfSxaminationActivity activity;

	SelfExamNamesVal9Touch(HPDSSelfSxaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only ACTION_DOWN starts a request; other actions of the same touch fall through.
		case MotionEvent.ACTION_DOWN:
			final String tag = HPDSSelfSxaminationActivity.class.getSimpleName();
			RequestParams requestParams = new RequestParams(
					"evredex.ask.getSelfNames", tag);
			requestParams.setCacheEnabled(false);
			requestParams.setPaged(true);
			requestParams.putParam("type", "2");
			requestParams.putParam("val", "9");
			requestParams.putParam("sex", "1");
			activity.apiClient = new ApiRequest(activity.context, requestParams);

			// 执行请求
			activity.requestManager = new ResponseHandler(
					activity.context, activity.apiClient,
					new SelfExamNamesVal9Response(this));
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
