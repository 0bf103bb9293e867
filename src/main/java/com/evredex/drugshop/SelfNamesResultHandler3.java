/*
 * When the reply is OK, loads the result's "info" list into the self-examination adapter and
 * refreshes the view; any other result code is ignored.
 */
package com.evredex.drugshop;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.List;
import java.util.Map;

class SelfNamesResultHandler3 implements RequestTask.ResponseCallback {

	
	
	final SelfNamesTouchListener3 touchListener;
	
	SelfNamesResultHandler3(SelfNamesTouchListener3 touchListener) {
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
