/*
 * Handles the reply to the registration request, reaching the activity through the submit
 * listener. A status of "1" shows a success toast, stores the user and any default address, and
 * closes the screen; any other status shows a failure toast.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.app.AddressPrefs;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

class RegisterResponseHandler implements ResponseCallback {
	final RegisterSubmitClickListener submitClick;

	RegisterResponseHandler(RegisterSubmitClickListener submitClick) {
		this.submitClick = submitClick;
	}

	@Override
	public void onResponse(ResultCode resultCode, ResponseTask response) {
		// The dialog is dismissed whatever the result; the screen closes only on success.
		submitClick.activity.dismissLoadingDialog();
		if (resultCode == ResultCode.RESP_RESULT_OK) {

			Map result = response.getResult();
			// status is compared through toString, so an Integer 1 and the string "1" both match.
			String resultValue = result.get("status").toString();
			if (resultValue.equals("1")) {
				Toast.makeText(submitClick.activity.context, "注册成功！",
						Toast.LENGTH_LONG).show();
				UserPrefs.saveUser(submitClick.activity.context,
						response.getResult());
				Map userValue = (Map) result.get("user");
				// The address is saved only when the user map holds a default_address; otherwise
				// AddressPrefs is not called.
				if (userValue.get("default_address") != null) {
					Map addressValue = (Map) userValue.get("default_address");
					AddressPrefs.saveAddress(submitClick.activity.context,
							addressValue);
				}
				submitClick.activity.finish();
			} else {
				Toast.makeText(submitClick.activity.context, "注册失败！",
						Toast.LENGTH_LONG).show();
			}
		}

	}
}
