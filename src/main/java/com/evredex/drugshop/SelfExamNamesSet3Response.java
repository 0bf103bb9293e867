/*
 * Callback for the request started by SelfExamNamesSet3Touch: on an OK result the "info" list from
 * the response is handed to the activity's adapter.
 */
package com.evredex.drugshop;

import java.util.List;
import java.util.Map;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class SelfExamNamesSet3Response implements ResponseCallback {
	final SelfExamNamesSet3Touch touchListener;

	SelfExamNamesSet3Response(SelfExamNamesSet3Touch touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onResponse(ResultCode resultCode, ResponseTask response) {
		if (resultCode == ResultCode.RESP_RESULT_OK) {
			Map result = response.getResult();
			List<Map<String, String>> names = (List<Map<String, String>>) result
					.get("info");
			touchListener.activity.adapter.setItems(names, "", false);
			// Notifying the adapter makes the list redraw with the new items; a non-OK result
			// leaves the adapter as it was.
			touchListener.activity.adapter.notifyDataSetChanged();
		}
	}
}
