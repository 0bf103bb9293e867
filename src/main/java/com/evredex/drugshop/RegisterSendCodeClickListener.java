/*
 * Validates the registration form and asks the server to send a verification code to the phone
 * number. The checks run in this order: phone number, password, repeated password, matching
 * passwords, then the agreement checkbox. The first failure shows a toast and stops. On success
 * the client and handler are stored on the registration activity, and the phone and plain password
 * go to the SendCodeCallback2 that receives the reply.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.util.AppUtils;

/**
 * 注册用户手机号发送短信按钮监听器
 */
class RegisterSendCodeClickListener implements View.OnClickListener {

	final HYDSRegisterActivity activity;

	RegisterSendCodeClickListener(HYDSRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneNumberEdit.getText().toString();
		// 判断手机号码是否有效
		if(!AppUtils.isValidPhoneNumber(phone)) {
			Toast.makeText(activity.context, "手机号码不对!", Toast.LENGTH_SHORT).show();

		}else{
			String password1 = activity.passwordEdit.getText().toString();
			if (password1.equals("")) {
				Toast.makeText(activity.context, "密码不能为空哦", Toast.LENGTH_SHORT)
				.show();
				return;
			}
			String password2 = activity.repeatPasswordEdit.getText().toString();
			if (password2.equals("")) {
				Toast.makeText(activity.context, "请重复输入密码", Toast.LENGTH_SHORT)
				.show();
				return;
			}
			if(!password2.equals(password1)) {
				Toast.makeText(activity.context, "密码不一致", Toast.LENGTH_SHORT)
				.show();
				return;
			}
			
			if(!activity.agreeCheckBox.isChecked()) {
				Toast.makeText(activity.context, "请选择“同意示例商城用户协议”", Toast.LENGTH_SHORT)
				.show();
				return;
			}
			

			String tag = HYDSRegisterActivity.class.getSimpleName();
			
			//获取注册验证码
			RequestParams requestParams = new RequestParams("evredex.User.sendValNum", tag);
			requestParams.setCacheEnabled(false);
			requestParams.setPaged(false);
			// Only the phone number is sent with this request; the password travels in the
			// callback, not to the server here.
			requestParams.putParam("account", phone);
			activity.apiClient = new ApiRequest(activity.context, requestParams);
			activity.responseHandler = new ResponseHandler(activity.context,activity.apiClient, new SendCodeCallback2(this,phone,password1));
			activity.responseHandler.execute();
			activity.showLoadingDialog();
		}

	}
}
