/*
 * On each touch-down, requests "evredex.ask.getSelfNames" with type "2", val "10" and sex "2",
 * uncached and paged, and routes the reply to SelfNamesResultHandler1, which fills the activity's
 * adapter.
 */
package com.evredex.drugshop;

import android.view.MotionEvent;
import android.view.View;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

class SelfNamesTouchListener1 implements View.OnTouchListener {

	
	
	final HPDSSelfSxaminationActivity activity;
	
	SelfNamesTouchListener1(HPDSSelfSxaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event){
		   if (event.getAction() == MotionEvent.ACTION_DOWN) { 
			   String tag = HPDSSelfSxaminationActivity.class.getSimpleName();

		       RequestParams params = new RequestParams("evredex.ask.getSelfNames", tag);
		       params.setCacheEnabled(false);
		       params.setPaged(true);
		       params.putParam("type", "2");
		       params.putParam("val", "10");
		       params.putParam("sex", "2");
		
		       // The new client and handler overwrite the activity's shared apiClient and
		       // requestManager, so each press replaces the references from the one before.
		       activity.apiClient = new ApiRequest(activity.context, params);
		       activity.requestManager = new ResponseHandler(activity.context, activity.apiClient, new SelfNamesResultHandler1(this));
		       activity.requestManager.execute();
		        }
		       // False leaves the touch unconsumed, so the view still gets its own press and click
		       // handling; move and up events send nothing.
		       return false;
	 	}

}
