/*
 * Callback for the request started by SelfExamNamesSet2Touch: an OK result's "info" list, a list
 * of string maps, goes to the activity's adapter.
 */
package com.evredex.drugshop;

import java.util.List;
import java.util.Map;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class SelfExamNamesSet2Response implements ResponseCallback {
	final SelfExamNamesSet2Touch touchListener;

	SelfExamNamesSet2Response(SelfExamNamesSet2Touch touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onResponse(ResultCode resultCode, ResponseTask response) {
		if (resultCode == ResultCode.RESP_RESULT_OK) {
			Map result = response.getResult();
			List<Map<String, String>> names = (List<Map<String, String>>) result
					.get("info");
			touchListener.activity.adapter.setItems(names, "", false);
			// The adapter is told its data changed so the list redraws; any non-OK result code
			// skips both calls.
			touchListener.activity.adapter.notifyDataSetChanged();
		}
	}
}
