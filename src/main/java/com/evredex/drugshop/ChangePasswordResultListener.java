/*
 * Handles the server reply to a password change: it closes the loading dialog, and on a successful
 * result shows a confirmation toast and closes the activity held by the click listener.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

/**
 * 修改密码响应监听
 */
class ChangePasswordResultListener implements ResponseCallback {
	
	final ChangePasswordClickListener2 clickListener;

	ChangePasswordResultListener(ChangePasswordClickListener2 clickListener) {
	
		this.clickListener = clickListener;
	}

	@Override
	public void onResponse(ResultCode statusCode, ResponseTask responseData) {
		clickListener.activity.dismissLoadingDialog();
		// Any other result code leaves the activity open and shows no message.
		if(statusCode==ResultCode.RESP_RESULT_OK){
			Toast.makeText(clickListener.activity.context, "密码修改成功！", Toast.LENGTH_LONG).show();
			clickListener.activity.finish();
		}
	
	}
}
