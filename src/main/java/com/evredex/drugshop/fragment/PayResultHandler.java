/*
 * Turns message 1 into a payment result: msg.obj must be the result string, which PayResult parses
 * into a status. "9000" shows a success toast, "8000" a toast saying the result is being
 * confirmed, and anything else, including a missing status, a failure toast. Every branch then
 * finishes the host activity, and other message codes are ignored.
 */
package com.evredex.drugshop.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evredex.drugshop.pay.PayResult;

class PayResultHandler extends Handler {
	final OrderDetailFragment fragment;



	PayResultHandler(final OrderDetailFragment fragment) {

		super();
		this.fragment = fragment;
	}



	@Override
	public void handleMessage(final Message msg) {

		switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String)msg.obj);

				payResult.parse();
				String resultStatus = payResult.getResultStatus();

				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(fragment.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
					fragment.getActivity().finish();
				}
				else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(fragment.getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
					fragment.getActivity().finish();
				}
				else {
					Toast.makeText(fragment.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
					fragment.getActivity().finish();
				}
			}
		}
	}
}
