/*
 * Handles the server reply that carries payment parameters for a confirmed order. It first closes
 * the loading dialog. On an OK reply with an "alipay" map, it fills an AlipayPayment with the
 * order's final amount, the order number and the merchant values from that map, then starts
 * payment. The payment object is given the activity's handler and the activity itself.
 */
package com.evredex.drugshop;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;
import com.evredex.drugshop.pay.AlipayPayment;

import java.util.Map;

/* 获取阿里支付参数之后 */
class OrderAlipayCallback implements ResponseCallback {

	final HPDSOrderConfirmActivity activity;
	OrderAlipayCallback(HPDSOrderConfirmActivity activity) { this.activity = activity; }

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(ResultCode code, ResponseTask _task) {

		activity.dismissLoadingDialog();
		if (code == ResultCode.RESP_RESULT_OK) {
			Map<String, Object> aliPayParams = (Map<String, Object>) (_task
					.getResult().get("alipay"));
			// A non-OK reply or a missing map does nothing beyond closing the dialog.
			if (aliPayParams != null) {
				
				AlipayPayment aliPayObj = new AlipayPayment( activity.handler, activity );
				aliPayObj.subject = "示例商城APP订单";
				aliPayObj.body = "示例商城APP订单";
				aliPayObj.price = "" + String.valueOf( activity.orderData.get( "amount_final" ) );
				// Holds the order_sn that OrderSubmitCallback stored from the submit reply before
				// calling payByAlipay.
				aliPayObj.orderSn = activity.orderSn;
				// Each value is concatenated to "", so a missing key becomes the text "null"
				// instead of throwing.
				aliPayObj.merchantId = "" + aliPayParams.get( "EVREDEX_ID" );
				aliPayObj.collectionId = "" + aliPayParams.get( "EVREDEX_COLLECTION_ID" );
				aliPayObj.merchantKey = "" + aliPayParams.get( "EVREDEX_KEY" );
				aliPayObj.alipayKey = "" + aliPayParams.get( "AILIPAY_KEY" );
				aliPayObj.callbackUrl = "" + aliPayParams.get( "CALLBACK_URL" );

				aliPayObj.pay();

			}
		}
	}
}
