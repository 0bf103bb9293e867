/*
 * Handles the code-verification reply of password recovery and closes the loading dialog first. On
 * an OK result it opens the change-password screen with the mobile number from the reply and
 * finishes the recovery screen. Any other result shows a failure toast and leaves the user there
 * to try again.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.widget.Toast;

import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class VerifyCodeCallback implements ResponseCallback {
    final ForgetPasswordClickListener listener;

    VerifyCodeCallback(ForgetPasswordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(ResultCode resultState, ResponseTask data) {
        listener.activity.dismissLoadingDialog();
        if (resultState == ResultCode.RESP_RESULT_OK) {
            Toast.makeText(listener.activity.context, "验证短信码成功",
                    Toast.LENGTH_LONG).show();
            Map<String, Object> userInfo = data
                    .getResult();// 请求返回的用户信息
            Intent intent = new Intent();
            intent.setClass(listener.activity.getApplicationContext(),
                    HPDSChangePasswordActivity.class);
            // String concatenation turns a missing "mobile" entry into the text "null" instead of
            // throwing.
            intent.putExtra("mobile",
                    "" + userInfo.get("mobile"));
            listener.activity.startActivity(intent);
            listener.activity.finish();
        } else {
            Toast.makeText(listener.activity.context, "验证短信码失败",
                    Toast.LENGTH_LONG).show();
        }
    }
}
