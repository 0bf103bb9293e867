/*
 * Handles the server reply to a like sent by ShareCollectClickListener. It always closes the
 * adapter's loading dialog first. Only an OK result whose "status" reads "1" shows a toast and
 * raises the row's like count; any other reply leaves the icon liked and disabled, as the click
 * set it.
 */
package com.evredex.drugshop.adapter;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class CollectResultCallback implements RequestTask.ResponseCallback{
	private final Map item;
	private final ShareListAdapter.ShareListHolder holder;
	final ShareCollectClickListener clickListener;

	CollectResultCallback(ShareCollectClickListener clickListener, Map item, ShareListAdapter.ShareListHolder holder) {
		this.clickListener = clickListener;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onResponse(RequestTask.ResultCode result, ResponseTask task) {
		clickListener.adapter.hideLoading();
		if (result == RequestTask.ResultCode.RESP_RESULT_OK) {
			if (task.getResult().get("status").toString().equals("1")) {
				Toast.makeText(clickListener.adapter.context, "提交成功！", Toast.LENGTH_LONG).show();
				// The count is read back from text, so "4" becomes 5. Writing it into the map as
				// well keeps it when getView rebinds this row.
				int count = Integer.parseInt(item.get("goodpost")+"")+1;
				holder.collection.setText(String.valueOf(count));
				item.put("goodpost", String.valueOf(count));
			}
		}
	}
}
