/*
 * Handles the order submit reply. It closes the loading dialog. On OK it caches the whole result
 * map on the activity and reads the pay type of the chosen payment way. Type 5 stores the order
 * number and hands off to payByAlipay. Any other type opens the result screen with pay_status "0"
 * and closes the confirm screen.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.HashMap;
import java.util.Map;

/* 提交订单响应返回之后 */
class OrderSubmitCallback implements ResponseCallback {

	final HPDSOrderConfirmActivity activity;
	OrderSubmitCallback(HPDSOrderConfirmActivity activity) { this.activity = activity; }

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(ResultCode code, ResponseTask task) {

		activity.dismissLoadingDialog();
		if (code == ResultCode.RESP_RESULT_OK) {
			Intent intent = new Intent(activity,
					HPDSOrderSubmitResultActivity.class);
			Map<String, Object> orderMsg = (Map<String, Object>) (task
					.getResult().get("order_msg"));
			// OrderPayHandler later sends this map as "data" to the result screen.
			activity.cachedOrder = (HashMap<String, Object>) (task
					.getResult());
			// selectedPayWay must already be set by OrderTypeSelectListener; a missing "type"
			// becomes "null" and Integer.parseInt throws NumberFormatException.
			int   payType = Integer.parseInt( "" + String.valueOf( activity.selectedPayWay.get( "type" ) ));

			// 如果付款方式是支付宝，则准备订单数据并跳转
			if (payType == 5) {
				// For this branch the reply must include an order_msg map, since it is read
				// without a null check.
				activity.orderSn = "" + (orderMsg.get("order_sn"));

				activity.payByAlipay();
			} else {
				activity.dismissLoadingDialog();
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", activity.cachedOrder);
				bundle.putString("pay_status", "0");
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
