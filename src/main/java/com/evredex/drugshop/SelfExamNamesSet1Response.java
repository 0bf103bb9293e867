/*
 * Callback for the request started by SelfExamNamesSet1Touch: on an OK result it takes the "info"
 * list from the response and loads it into the activity's adapter.
 */
package com.evredex.drugshop;

import java.util.List;
import java.util.Map;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class SelfExamNamesSet1Response implements ResponseCallback {
	final SelfExamNamesSet1Touch touchListener;

	SelfExamNamesSet1Response(SelfExamNamesSet1Touch touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onResponse(ResultCode resultCode, ResponseTask response) {
		if (resultCode == ResultCode.RESP_RESULT_OK) {
			Map result = response.getResult();
			List<Map<String, String>> names = (List<Map<String, String>>) result
					.get("info");
			touchListener.activity.adapter.setItems(names, "", false);
			// notifyDataSetChanged makes the bound list redraw with the new items; non-OK results
			// leave the adapter unchanged.
			touchListener.activity.adapter.notifyDataSetChanged();
		}
	}
}
