/*
 * Handles the checkout reply. It closes the progress dialog that CheckoutClickListener opened and
 * shows the server message whatever the outcome. On success it opens the order confirm screen with
 * the result map as the "data" extra.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evredex.drugshop.HPDSOrderConfirmActivity;
import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.HashMap;

class CheckoutCallback implements RequestTask.ResponseCallback {

	final CheckoutClickListener clickListener;

	CheckoutCallback(CheckoutClickListener recv) {
		this.clickListener = recv;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(RequestTask.ResultCode code, ResponseTask data) {
		clickListener.cartFragment.dismissProgressDialog();
		Toast.makeText(clickListener.cartFragment.getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
		if (code == RequestTask.ResultCode.RESP_RESULT_OK) {
			Intent i = new Intent(clickListener.cartFragment.getActivity(), HPDSOrderConfirmActivity.class);
			Bundle bundle = new Bundle();
			// The result must be a HashMap for this cast and for putSerializable to work.
			bundle.putSerializable("data", (HashMap<String, Object>) data.getResult());
			i.putExtras(bundle);
			clickListener.cartFragment.startActivity(i);
		}
	}
}
