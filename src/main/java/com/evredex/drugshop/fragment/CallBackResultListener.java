/*
 * Receives the result of the phone callback request and closes the fragment's progress dialog. It
 * then shows a toast for success, for the server's daily repeat limit, or for failure.
 */
package com.evredex.drugshop.fragment;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class CallBackResultListener implements RequestTask.ResponseCallback {
    final CallBackClickListener clickListener;

	CallBackResultListener(final CallBackClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onResponse(final ResultCode resultCode,
			final ResponseTask response) {
		// The progress dialog is closed whatever the result code.
		clickListener.fragment.dismissProgressDialog();
		if (resultCode == ResultCode.RESP_RESULT_OK) {
			//请求成功
            final String status = ""+response.getResult().get("status");
            // The status is turned into text by concatenation, so a 1 given as a number or as a
            // string both match. Any other status shows no toast, and so does a missing one, which
            // becomes "null".
            if(status.equals("1")){
                Toast.makeText(clickListener.fragment.getActivity(),"提交手机号码成功！", Toast.LENGTH_LONG).show();
            }else if(status.equals("0")){
                Toast.makeText(clickListener.fragment.getActivity(),"同一天同一号码不可重复提交3次！", Toast.LENGTH_LONG).show();
            }
		} else {
			Toast.makeText(clickListener.fragment.getActivity(),"提交失败！", Toast.LENGTH_LONG).show();
		}
	}
}
