/*
 * Callback for the request started by SelfExamNamesVal10Touch: on an OK result the "info" list
 * from the response is loaded into the activity's adapter.
 */
package com.evredex.drugshop;

import java.util.List;
import java.util.Map;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class SelfExamNamesVal10Response implements ResponseCallback {
	final SelfExamNamesVal10Touch touchListener;

	SelfExamNamesVal10Response(SelfExamNamesVal10Touch touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onResponse(ResultCode resultCode, ResponseTask response) {
		if (resultCode == ResultCode.RESP_RESULT_OK) {
			Map result = response.getResult();
			List<Map<String, String>> names = (List<Map<String, String>>) result
					.get("info");
			touchListener.activity.adapter.setItems(names, "", false);
			// Notifying the adapter redraws the list; non-OK results skip the update entirely.
			touchListener.activity.adapter.notifyDataSetChanged();
		}
	}
}
