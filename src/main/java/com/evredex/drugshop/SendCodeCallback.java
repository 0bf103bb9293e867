package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

/**
 * Reports that the SMS was sent on an OK result. The loading dialog is dismissed whatever the
 * result.
 */
class SendCodeCallback implements ResponseCallback {

    final ForgetPasswordClickListener listener;

    SendCodeCallback(ForgetPasswordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(ResultCode resultState, ResponseTask data) {
        listener.activity.dismissLoadingDialog();
        if (resultState == ResultCode.RESP_RESULT_OK) {
            Toast.makeText(listener.activity.context, "发送短信验证码成功", Toast.LENGTH_LONG).show();
        }
    }
}
