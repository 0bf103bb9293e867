/*
 * Handles the reply for paying again from the submit result screen. It closes the progress dialog
 * and toasts the server message whatever the result code. On an OK reply with an "alipay" map, it
 * builds an AlipayPayment from the screen's orderMsg amount and order number plus the merchant
 * values in the map, then starts payment.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;
import com.evredex.drugshop.pay.AlipayPayment;

import java.util.Map;

class OrderResultAlipayCallback implements ResponseCallback {

	final HPDSOrderSubmitResultActivity activity;
	OrderResultAlipayCallback(HPDSOrderSubmitResultActivity activity) { this.activity = activity; }

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(ResultCode code, ResponseTask _task) {
		activity.dismissProgressDialog();
		Toast.makeText(activity, _task.getMessage(),
				Toast.LENGTH_SHORT).show();
		if (code == ResultCode.RESP_RESULT_OK) {
			Map<String, Object> aliPayParams = (Map<String, Object>) _task
					.getResult().get("alipay");
			if (aliPayParams != null) {
				/*
				 * 準備訂單數據
				 */
				AlipayPayment aliPayObj = new AlipayPayment(activity.handler, activity);
				aliPayObj.subject = "示例商城APP订单";
				aliPayObj.body = "示例商城APP订单";
				aliPayObj.price = "" + String.valueOf(activity.orderMsg
						.get("order_amount"));
				// order_sn must be present, because toString on a missing value throws
				// NullPointerException, whereas the fields built with "" + fall back to the text
				// "null".
				aliPayObj.orderSn = activity.orderMsg.get("order_sn").toString();
				aliPayObj.merchantId = "" + aliPayParams.get("EVREDEX_ID");
				aliPayObj.collectionId = "" + aliPayParams.get("EVREDEX_COLLECTION_ID");
				aliPayObj.merchantKey = "" + aliPayParams.get("EVREDEX_KEY");
				aliPayObj.alipayKey = "" + aliPayParams.get("AILIPAY_KEY");
				aliPayObj.callbackUrl = "" + aliPayParams.get("CALLBACK_URL");
				/*
				 * 調起支付
				 */
				aliPayObj.pay();

			}
		}
	
		
	}

}
