/*
 * On each press, sends a paged, uncached getSelfNames request with type 2, val 9 and sex 2. The
 * reply is handed to a SelfNamesListHandler built with this listener.
 */
package com.evredex.drugshop;

import android.view.MotionEvent;
import android.view.View;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

class SelfNamesType2Val9TouchListener implements View.OnTouchListener {
    final HPDSSelfSxaminationActivity activity;

    SelfNamesType2Val9TouchListener(HPDSSelfSxaminationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN sends, so one press produces one request.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            String TAG = HPDSSelfSxaminationActivity.class.getSimpleName();
            RequestParams request = new RequestParams("evredex.ask.getSelfNames", TAG);
            request.setCacheEnabled(false);
            request.setPaged(true);
            request.putParam("type", "2");
            request.putParam("val", "9");
            request.putParam("sex", "2");
            this.activity.apiClient = new ApiRequest(this.activity.context, request);
            this.activity.requestManager = new ResponseHandler(this.activity.context, this.activity.apiClient, new SelfNamesListHandler(this));
            this.activity.requestManager.execute();
        }
        // Returning false leaves the event unconsumed for the view's own handling.
        return false;
    }
}
