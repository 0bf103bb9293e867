/*
 * Handles the back and confirm buttons of the password-change screen. Back closes the activity.
 * Confirm checks the two new-password fields and, if they pass, sends a change-password request
 * whose reply goes to a ChangePasswordResultListener built with this listener. The request and its
 * handler are written into the activity's apiRequest and responseHandler fields.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.app.PrefsHelper;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;

/**
 * 修改密码界面点击监听
 */
class ChangePasswordClickListener2 implements View.OnClickListener {
	
	final HPDSUserChangePasswordActivity activity;
	
	ChangePasswordClickListener2(HPDSUserChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rel_back:
				activity.finish();
				break;
			case R.id.btn_sure:
				String password1=activity. newPasswordOne.getText().toString();
				// Each failing check shows one toast and breaks out of the switch, so a click
				// produces at most one message. A whitespace-only entry counts as non-empty and
				// passes.
				if(password1.equals("")){
					Toast.makeText(activity.context, "密码不能为空哦", Toast.LENGTH_SHORT).show();
					break;
				}
				String password2=activity.newPasswordTwo.getText().toString();
				if(password2.equals("")){
					Toast.makeText(activity.context, "请重复输入密码", Toast.LENGTH_SHORT).show();
					break;
				}
				
				if(!password2.equals(password1)){
					Toast.makeText(activity.context, "密码不一致", Toast.LENGTH_SHORT).show();
					break;
				}
				// The user id and old password are read from stored user info, not from any field
				// on screen, so the old password sent is whatever was saved there.
				String userId = PrefsHelper.getUserInfo(activity.context, "user_id");
				String oldPassword = PrefsHelper.getUserInfo(activity.context, "password");
				String requestTag = HPDSUserChangePasswordActivity.class.getSimpleName();
				RequestParams params = new RequestParams("evredex.User.chang_pwd", requestTag);
				params.setCacheEnabled(false);
				params.setPaged(false);
				params.putParam("user_id", userId);
				params.putParam("old_password", oldPassword);
				// Only the new password goes through AppUtils.hashObjects; the old password is
				// sent exactly as read from storage.
				params.putParam("new_passowrd", AppUtils.hashObjects(password1));
				activity.apiRequest = new ApiRequest(activity.context, params);
				// 请求回调处理
				activity.responseHandler = new ResponseHandler(activity.context, activity.apiRequest, new ChangePasswordResultListener(this));
				activity.responseHandler.execute();
				activity.showLoadingDialog();
				break;
		}
	}

}
