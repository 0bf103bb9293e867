/*
 * Sends the registration request on click: builds a regSubmit request from the activity's phone
 * number, password and the typed code, stores the request objects on the activity, starts it and
 * shows the loading dialog that RegisterResponseHandler later dismisses.
 */
package com.evredex.drugshop;

import android.view.View;

import com.evredex.drugshop.util.AppUtils;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

class RegisterSubmitClickListener implements View.OnClickListener {

	final HPDSRegisterLoginCodeActivity activity;

	RegisterSubmitClickListener(HPDSRegisterLoginCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The code is sent exactly as typed; an empty field is not blocked here.
		String code = activity.codeEditText.getText().toString();
		final String tag = HPDSRegisterLoginCodeActivity.class.getSimpleName();
		RequestParams requestParams = new RequestParams(
				"evredex.User.regSubmit", tag);
		requestParams.putParam("account", activity.phoneNumber);
		// The password is passed through AppUtils.hashObjects before it goes into the request.
		requestParams.putParam("password",
				AppUtils.hashObjects(new Object[] { activity.password }));
		requestParams.putParam("code", code);
		// Each click replaces the activity's apiClient and requestManager with new objects.
		activity.apiClient = new ApiRequest(activity.context, requestParams);

		// 执行请求
		activity.requestManager = new ResponseHandler(activity.context,
				activity.apiClient, new RegisterResponseHandler(this));
		activity.requestManager.execute();
		activity.showLoadingDialog();

	}
}
