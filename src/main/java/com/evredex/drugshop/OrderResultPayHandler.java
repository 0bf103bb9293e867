/*
 * Handles message 1 with the raw result of a payment retried from the result screen. It parses the
 * result with PayResult and toasts success for 9000, pending for 8000 and failure otherwise. It
 * closes the screen in all three cases, and ignores other message codes.
 */
package com.evredex.drugshop;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evredex.drugshop.pay.PayResult;

class OrderResultPayHandler extends Handler {

	final HPDSOrderSubmitResultActivity activity;
	OrderResultPayHandler(HPDSOrderSubmitResultActivity activity) { this.activity = activity; }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				activity.finish();

			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
				activity.finish();

			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show(); 
				activity.finish();
			}
			break;
		}

		default:
			break;
		}
	}

}
