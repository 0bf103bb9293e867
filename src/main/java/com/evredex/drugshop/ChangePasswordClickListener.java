/*
 * Checks the new-password form and sends the reset request. The password must be non-empty, the
 * repeat must be non-empty, and the two must be equal, checked in that order with one toast for
 * the first failure. Only then is the evredex.User.findpwd call built with the activity's mobile
 * number and the hashed password. The request and handler are stored on the activity, and
 * ChangePasswordResponseListener closes the screen on success.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;

class ChangePasswordClickListener implements View.OnClickListener {
	final HPDSChangePasswordActivity activity;
	ChangePasswordClickListener(HPDSChangePasswordActivity activity){
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        String requestTag;
        switch (v.getId()){
            case R.id.rel_back://返回
                activity.finish();
                break;
            case R.id.btn_sure://确定
                final String password = activity.passwordEdit.getText().toString();//密码
                if(password.equals("")){
                    Toast.makeText(activity.context, "密码不能为空哦", Toast.LENGTH_SHORT).show();
                }else {
                    final String confirm_password = activity.confirmPasswordEdit.getText().toString();
                    if(confirm_password.equals("")){
                        Toast.makeText(activity.context, "请重复输入密码", Toast.LENGTH_SHORT).show();
                    }else {
                        // The comparison is exact, so a trailing space in only one field counts as
                        // a mismatch.
                        if(!confirm_password.equals(password)){
                            Toast.makeText(activity.context, "密码不一致", Toast.LENGTH_SHORT).show();
                        }else {
                            requestTag = HPDSChangePasswordActivity.class.getSimpleName();
                            RequestParams params = new RequestParams("evredex.User.findpwd", requestTag);
                            params.setCacheEnabled(false);
                            params.setPaged(false);
                            params.putParam("mobile", activity.mobile);
                            // The password is hashed by AppUtils.hashObjects before sending; the
                            // plain text is not put in the params.
                            params.putParam("password", AppUtils.hashObjects(password));
                            activity.request = new ApiRequest(activity.context, params);
                            RequestTask.ResponseCallback callback = new ChangePasswordResponseListener(this);
                            activity.apiCall = new ResponseHandler(activity.context, activity.request,
                                    callback);
                            activity.apiCall.execute();
                            // The loading dialog is shown after execute and is hidden by the
                            // response listener.
                            activity.showLoadingDialog();
                        }
                    }
                }
                break;
        }
    }
}
