/*
 * Callback for the request started by SelfExamNamesSet5Touch: on an OK result it loads the
 * response's "info" list into the activity's adapter.
 */
package com.evredex.drugshop;

import java.util.List;
import java.util.Map;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class SelfExamNamesSet5Response implements ResponseCallback {
	final SelfExamNamesSet5Touch touchListener;

	SelfExamNamesSet5Response(SelfExamNamesSet5Touch touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onResponse(ResultCode resultCode, ResponseTask response) {
		if (resultCode == ResultCode.RESP_RESULT_OK) {
			Map result = response.getResult();
			List<Map<String, String>> names = (List<Map<String, String>>) result
					.get("info");
			touchListener.activity.adapter.setItems(names, "", false);
			// notifyDataSetChanged makes the bound list redraw; a non-OK result code leaves the
			// adapter untouched.
			touchListener.activity.adapter.notifyDataSetChanged();
		}
	}
}
