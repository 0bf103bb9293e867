/*
 * On an OK reply, replaces the self-examination adapter's items with the "info" list from the
 * result and redraws; any other result code leaves the current list untouched.
 */
package com.evredex.drugshop;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.List;
import java.util.Map;

class SelfNamesListHandler implements RequestTask.ResponseCallback {

	
	final SelfNamesType2Val9TouchListener touchListener;
	
	SelfNamesListHandler(SelfNamesType2Val9TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onResponse(RequestTask.ResultCode resultCode, ResponseTask response)
    {
    	if (resultCode == RequestTask.ResultCode.RESP_RESULT_OK)
        {
    		Map map = response.getResult();
            // The cast assumes "info" holds a List; if the key is missing, null is passed to
            // setItems.
            List list = (List)map.get("info");
            touchListener.activity.adapter.setItems(list, "", false);
            touchListener.activity.adapter.notifyDataSetChanged();
        }	
    }
}
