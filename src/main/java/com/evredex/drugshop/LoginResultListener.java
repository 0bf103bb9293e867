/*
 * Handles the reply to a login started by the click listener. After closing the loading dialog, it
 * requires both a successful request and a status field of "1". It then shows a success toast,
 * saves the whole result map as the user, saves the user's default address if one is set, and
 * closes the activity.
 */
package com.evredex.drugshop;

import android.widget.Toast;

import com.evredex.drugshop.app.AddressPrefs;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

/**
 * 登录响应监听
 */
class LoginResultListener implements ResponseCallback {
	
	final LoginClickListener loginListener;

	LoginResultListener(LoginClickListener loginListener) {
	
		this.loginListener = loginListener;
	}

	@Override
	public void onResponse(ResultCode statusCode, ResponseTask responseData) {
		loginListener.activity.dismissLoadingDialog();
		if(statusCode==ResultCode.RESP_RESULT_OK){
		
			Map<String, Object> map = responseData.getResult();
			if (map.get("status").toString().equals("1")) {
				Toast.makeText(loginListener.activity.context, "登录成功！", Toast.LENGTH_LONG)
						.show();
				
				UserPrefs.saveUser(loginListener.activity.context,
						responseData.getResult());
				//存入用户全局默认收货地址
				Map<String,Object> user = (Map<String, Object>) map.get("user");
				// When the user has no default address, AddressPrefs is not called at all.
				if(user.get("default_address")!=null){
					Map<String,Object> defaultAddress=(Map<String, Object>) user.get("default_address");
					AddressPrefs.saveAddress(loginListener.activity.context,
							defaultAddress);
				}
				loginListener.activity.finish();
			} else {
				// A status other than "1" shows the same failure toast as a failed request and
				// keeps the activity open.
				Toast.makeText(loginListener.activity.context, "登录失败！", Toast.LENGTH_LONG).show();
			}
		} else {
			// A result code other than OK shows the failure toast without reading the response
			// data.
			Toast.makeText(loginListener.activity.context, "登录失败！", Toast.LENGTH_LONG).show();
		}
	
	}
}
