/*
 * Drives the first step of password recovery. The code button checks the phone number and asks the
 * server to check the account, and SendCodeCallback reports an SMS as sent. The next-step button
 * checks the number and a non-empty code and asks the server to verify them, after which
 * VerifyCodeCallback opens the change-password screen. Both requests share the activity's codeApi
 * and forgetRequest fields, so a later tap replaces the earlier request's references.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;

class ForgetPasswordClickListener implements View.OnClickListener {
    final HPDSForgetPasswordActivity activity;
    Intent intent = null;

    ForgetPasswordClickListener(HPDSForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_back:
                activity.finish();
                break;
            case R.id.img_getcode:
                String telNumber = activity.phoneEditText.getText().toString();
                // Only a number accepted by AppUtils.isMobileNumber is sent; otherwise a short
                // toast is shown and no request starts.
                if (!AppUtils.isMobileNumber(telNumber)) {
                    Toast.makeText(activity.context, "手机号码不对!", Toast.LENGTH_SHORT).show();
                } else {
                    // The register screen's simple class name is used as the request code for both
                    // calls in this listener.
                    String send_requestCode = HYDSRegisterActivity.class.getSimpleName();
                    RequestParams requestParams = new RequestParams(
                            "evredex.User.checkAccount", send_requestCode);
                    requestParams.setCacheEnabled(false);
                    requestParams.setPaged(false);
                    requestParams.putParam("mobile", telNumber);
                    activity.codeApi = new ApiRequest(activity.context,
                            requestParams);
                    activity.forgetRequest = new ResponseHandler(activity.context, activity.codeApi,
                            new SendCodeCallback(this));
                    activity.forgetRequest.execute();
                    // Whichever callback receives the reply dismisses this dialog, on success and
                    // on failure alike.
                    activity.showLoadingDialog();
                }
                break;
            case R.id.btn_the_next_step:
                // The number is read from the field again, so what is verified is whatever is
                // typed now, not necessarily the number the code was requested for.
                String phoneNumber = activity.phoneEditText.getText().toString();
                if (!AppUtils.isMobileNumber(phoneNumber)) {
                    Toast.makeText(activity.context, "手机号码不对!", Toast.LENGTH_SHORT).show();
                } else {
                    String code = activity.codeEditText.getText().toString();
                    if (code.equals("")) {
                        Toast.makeText(activity.context, "验证码不能为空!", Toast.LENGTH_SHORT)
                                .show();
                    } else {

                        String verify_requestCode = HYDSRegisterActivity.class.getSimpleName();
                        RequestParams codeRequestParams = new RequestParams(
                                "evredex.User.checkCode", verify_requestCode);
                        codeRequestParams.setCacheEnabled(false);
                        codeRequestParams.setPaged(false);
                        // The server checks the code against this number; VerifyCodeCallback then
                        // reads "mobile" back from the reply to pass it on.
                        codeRequestParams.putParam("mobile", phoneNumber);
                        codeRequestParams.putParam("code", code);
                        activity.codeApi = new ApiRequest(activity.context,
                                codeRequestParams);

                        activity.forgetRequest = new ResponseHandler(activity.context, activity.codeApi,
                                new VerifyCodeCallback(this));
                        activity.forgetRequest.execute();
                        activity.showLoadingDialog();
                    }
                }
                break;
        }
    }
}
