/*
 * Receives the payment result for the order confirm screen as message 1, whose obj is the raw
 * result string. It parses that string with PayResult. Status 9000 counts as success, 8000 as
 * still pending, and anything else as failure. Success and failure both open the submit result
 * screen with the cached order under "data" and pay_status "1" or "2", then close this screen.
 * Pending only shows a toast, so the user stays here.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evredex.drugshop.pay.PayResult;

class OrderPayHandler extends Handler {

	final HPDSOrderConfirmActivity activity;

	OrderPayHandler(HPDSOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = null;
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(activity.getApplicationContext(),
						HPDSOrderSubmitResultActivity.class);
				bundle = new Bundle();
				// cachedOrder is the whole submit reply, stored by OrderSubmitCallback.
				bundle.putSerializable("data", activity.cachedOrder);
				// OrderResultClickListener treats "1" as done and goes home, while "2" makes its
				// main button retry payment.
				bundle.putString("pay_status", "1");
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.finish();

			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(activity.getApplicationContext(),
						HPDSOrderSubmitResultActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("data", activity.cachedOrder);
				bundle.putString("pay_status", "2");
				intent.putExtras(bundle); 
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		}

		// Any message code other than 1 is ignored.
		default:
			break;
		}
	}
};
