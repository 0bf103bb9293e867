/*
 * Handles the reply to the payment request. It closes the progress dialog and shows the server
 * message as a toast whatever the outcome. On success with an "alipay" map, it builds an
 * AlipayPayment for the loaded order, constructed with the fragment's payHandler, and starts it.
 */
package com.evredex.drugshop.fragment;

import android.widget.Toast;

import com.evredex.drugshop.pay.AlipayPayment;
import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class PayCallback implements ResponseCallback {
	final OrderDetailFragment fragment;



	PayCallback(final OrderDetailFragment fragment) {

		super();
		this.fragment = fragment;
	}



	@Override
	public void onResponse(final ResultCode code, final ResponseTask task) {

		fragment.dismissProgressDialog();
		Toast.makeText(fragment.getActivity(), task.getMessage(), Toast.LENGTH_SHORT).show();
		if (code == ResultCode.RESP_RESULT_OK) {
			Map<String, Object> result = task.getResult();

			@SuppressWarnings("unchecked")
			Map<String, Object> payObejct = (Map<String, Object>)result.get("alipay");
			if (payObejct != null) {
				AlipayPayment payment = new AlipayPayment(fragment.payHandler, fragment.getActivity());

				payment.subject = "示例商城APP订单";
				payment.body = "示例商城APP订单";
				// The amount and order number come from orderInfo, so the order detail must
				// already be loaded; String.valueOf turns a missing amount into "null".
				payment.price = "" + String.valueOf(fragment.orderInfo.get("order_amount"));
				payment.orderSn = fragment.orderInfo.get("order_sn").toString();

				// Values are copied from the reply map with "" + value, so a missing key becomes
				// the text "null" instead of throwing.
				payment.merchantId = "" + payObejct.get("EVREDEX_ID");
				payment.collectionId = "" + payObejct.get("EVREDEX_COLLECTION_ID");
				payment.merchantKey = "" + payObejct.get("EVREDEX_KEY");
				payment.alipayKey = "" + payObejct.get("AILIPAY_KEY");
				payment.callbackUrl = "" + payObejct.get("CALLBACK_URL");
				payment.pay();
			}
		}
	}
}
