/*
 * On each touch-down, requests "evredex.ask.getSelfNames" with type "1", val "6" and sex "1",
 * uncached and paged, and hands the reply to SelfNamesResultHandler7, which loads it into the
 * activity's adapter.
 */
package com.evredex.drugshop;

import android.view.MotionEvent;
import android.view.View;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

class SelfNamesTouchListener7 implements View.OnTouchListener {

	
	final HPDSSelfSxaminationActivity activity;
	
	SelfNamesTouchListener7(HPDSSelfSxaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event){
		   if (event.getAction() == MotionEvent.ACTION_DOWN) { 
			   String tag = HPDSSelfSxaminationActivity.class.getSimpleName();

		       RequestParams params = new RequestParams("evredex.ask.getSelfNames", tag);
		       params.setCacheEnabled(false);
		       params.setPaged(true);

		       params.putParam("type", "1");
		       params.putParam("val", "6");
		       params.putParam("sex", "1");

		       // The new client and handler overwrite the activity's shared apiClient and
		       // requestManager, replacing those of any earlier press.
		       activity.apiClient = new ApiRequest(activity.context, params);
		       activity.requestManager = new ResponseHandler(activity.context, activity.apiClient, new SelfNamesResultHandler7(this));
		       activity.requestManager.execute();
		        }
		       // False leaves the touch unconsumed, so the view still handles it; only ACTION_DOWN
		       // sends a request.
		       return false;
	 	}

}
