/*
 * Reloads the cart after a successful delete so the removed rows disappear; other result codes
 * leave the screen unchanged.
 */
package com.evredex.drugshop.fragment;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

class DeleteCallback implements RequestTask.ResponseCallback {
	final CartFragment cartFragment;

	DeleteCallback(CartFragment recv) {
		this.cartFragment = recv;
	}

	@Override
	public void onResponse(RequestTask.ResultCode code, ResponseTask data) {
		if (code == RequestTask.ResultCode.RESP_RESULT_OK) {
			cartFragment.loadData();
		}
	}
}
