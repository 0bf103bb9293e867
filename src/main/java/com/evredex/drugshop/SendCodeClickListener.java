package com.evredex.drugshop;

import android.view.View;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

/**
 * Click handler that asks the server to send a verification code to the phone number held by the
 * activity.
 */
class SendCodeClickListener implements View.OnClickListener {

	final HPDSRegisterLoginCodeActivity activity;

	SendCodeClickListener(HPDSRegisterLoginCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag is the class simple name.
		final String tag = HPDSRegisterLoginCodeActivity.class.getSimpleName();
		RequestParams requestParams = new RequestParams(
				"evredex.User.sendValNum", tag);
		requestParams.putParam("account", activity.phoneNumber);
		// Overwrites the activity's shared request fields, so a second tap replaces the previous
		// request objects.
		activity.apiClient = new ApiRequest(activity.context, requestParams);

		// 执行请求
		activity.requestManager = new ResponseHandler(activity.context,
				activity.apiClient, new SendCodeResponseHandler(this));
		activity.requestManager.execute();
		// Runs after execute() is called, so the loading dialog does not wait for the response.
		activity.showLoadingDialog();

	}
}
