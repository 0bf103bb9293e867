/*
 * Shows the server message after a collect request succeeds; any other result code gives no
 * feedback.
 */
package com.evredex.drugshop.fragment;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

class CollectCallback implements RequestTask.ResponseCallback {
	final CartFragment cartFragment;

	CollectCallback(CartFragment recv) {
		this.cartFragment = recv;
	}

	@Override
	public void onResponse(RequestTask.ResultCode code, ResponseTask data) {
		if (code == RequestTask.ResultCode.RESP_RESULT_OK) {
			Toast.makeText(cartFragment.getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
