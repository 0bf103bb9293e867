/*
 * Handles the password reset reply: the loading dialog is always dismissed, and only an OK result
 * shows a success toast and closes the screen.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

class ChangePasswordResponseListener implements ResponseCallback {
	final ChangePasswordClickListener owner;
	ChangePasswordResponseListener(ChangePasswordClickListener owner){
		this.owner = owner;
	}
    @Override
    public void onResponse(ResultCode resultCode, ResponseTask response) {
        // Dismissing first means the dialog goes away whatever the result code.
        owner.activity.dismissLoadingDialog();
        if(resultCode == ResultCode.RESP_RESULT_OK){
            // Non-OK results leave the screen as it is.
            Toast.makeText(owner.activity.context, "密码修改成功！", Toast.LENGTH_LONG).show();
            owner.activity.finish();
        }
    }
}
