/*
 * Handles the server reply to a comment like. It always closes the loading dialog first. Only when
 * the result code is OK and the status is "1" does it show a toast and add one to the row's like
 * count, both on screen and in the row's map.
 */
package com.evredex.drugshop.adapter;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class CommentLikeCallback implements RequestTask.ResponseCallback {
	final CommentLikeClickListener parent;
	private final Map item;
	private final PaperCommentAdapter.PaperCommentViewHolder holder;

	CommentLikeCallback(CommentLikeClickListener parent,
			Map item,
			PaperCommentAdapter.PaperCommentViewHolder holder) {

		this.parent = parent;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onResponse(RequestTask.ResultCode code,
			ResponseTask response) {
		parent.owner.dismissLoadingDialog();
		if (code == RequestTask.ResultCode.RESP_RESULT_OK) {
			if (response.getResult().get("status").toString().equals("1")) {
				Toast.makeText(parent.owner.context, "提交成功！", Toast.LENGTH_LONG)
						.show();
				// Parses the stored count and adds one, so "5" becomes 6. A value that is not an
				// integer throws NumberFormatException here.
				int good = Integer.parseInt("" + item.get("good")) + 1;
				holder.collectionCountView.setText(good + "");
				// The count is stored back as a string, so later reads of this map and the next
				// parse see the new value.
				item.put("good", good + "");
			}

		}
	}

}
