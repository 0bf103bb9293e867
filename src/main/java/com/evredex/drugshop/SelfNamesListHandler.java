package com.evredex.drugshop;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.List;
import java.util.Map;

/**
 * Response callback that replaces the self-examination list with the "info" entries of a
 * successful response; any other result code leaves the list untouched.
 */
class SelfNamesListHandler implements RequestTask.ResponseCallback {

	
	final SelfNamesType2Val9TouchListener touchListener;
	
	SelfNamesListHandler(SelfNamesType2Val9TouchListener sefnamestype2val9touchlistener) {
		touchListener = sefnamestype2val9touchlistener;
	}

	@Override
	public void onResponse(RequestTask.ResultCode resultcode, ResponseTask responsetask)
    {
    	// Only an OK result updates the adapter.
    	if (resultcode == RequestTask.ResultCode.RESP_RESULT_OK)
        {
    		Map map = responsetask.getResult();
            List list = (List)map.get("info");
            // The adapter is reached through the listener that started the request.
            touchListener.activity.adapter.setItems(list, "", false);
            touchListener.activity.adapter.notifyDataSetChanged();
        }	
    }
}
