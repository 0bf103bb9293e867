/*
 * Callback for the request started by SelfExamNamesVal9Touch: an OK result's "info" list, a list
 * of string maps, is handed to the activity's adapter.
 */
package com.evredex.drugshop;

import java.util.List;
import java.util.Map;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class SelfExamNamesVal9Response implements ResponseCallback {
	final SelfExamNamesVal9Touch touchListener;

	SelfExamNamesVal9Response(SelfExamNamesVal9Touch touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onResponse(ResultCode resultCode, ResponseTask response) {
		if (resultCode == ResultCode.RESP_RESULT_OK) {
			Map result = response.getResult();
			List<Map<String, String>> names = (List<Map<String, String>>) result
					.get("info");
			touchListener.activity.adapter.setItems(names, "", false);
			// The adapter is notified so the list redraws; a non-OK result code leaves it
			// unchanged.
			touchListener.activity.adapter.notifyDataSetChanged();
		}
	}
}
