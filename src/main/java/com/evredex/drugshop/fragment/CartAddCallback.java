/*
 * Shows a toast with the outcome of the add-to-cart request sent from the order detail screen,
 * turning the server's status code into a fixed message.
 */
package com.evredex.drugshop.fragment;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class CartAddCallback implements ResponseCallback {
	final OrderDetailFragment fragment;



	CartAddCallback(final OrderDetailFragment fragment) {

		this.fragment = fragment;
	}



	@Override
	public void onResponse(final ResultCode code, final ResponseTask task) {

		// The server message stays as the text when the request did not succeed or when the status
		// has no case, for example 5.
		String text = task.getMessage();

		if (code == ResultCode.RESP_RESULT_OK) {
			// The status must be present and numeric: its string form is parsed, so a missing
			// value throws NumberFormatException.
			switch (Integer.parseInt("" + task.getResult().get("status"))) {
				case 0:
					text = "添加购物车失败!";
					break;
				case 1:
					text = "添加到购物车成功!";
					break;
				case 2:
					text = "添加购物车失败!";
					break;
				case 3:
					text = "添加购物车失败!";
					break;
				case 4:
					text = "添加购物车失败!";
					break;
				case 6:
					text = "该商品在购物车已存在!";
					break;
			}
		}

		Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
