package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

/**
 * Callback for the send-code request.
 */
class SendCodeResponseHandler implements ResponseCallback {
	final SendCodeClickListener sendCodeClick;

	SendCodeResponseHandler(SendCodeClickListener sendCodeClick) {
		this.sendCodeClick = sendCodeClick;
	}

	@Override
	public void onResponse(ResultCode resultCode, ResponseTask response) {
		// Only a successful result shows the toast; the loading dialog is dismissed on any result.
		sendCodeClick.activity.dismissLoadingDialog();
		if (resultCode == ResultCode.RESP_RESULT_OK) {
			Toast.makeText(sendCodeClick.activity.context, "验证码已发送！",
					Toast.LENGTH_LONG).show();
		}

	}
}
