/*
 * Handles the server reply to a third-party login, reaching the activity through the data
 * listener's auth listener. The loading dialog is closed first. Only a successful request whose
 * status field reads "1" saves the result map as the user, saves the user's default address when
 * present, and closes the activity.
 */
package com.evredex.drugshop;

import com.evredex.drugshop.app.AddressPrefs;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

/**
 * 微信登录响应监听
 */
class ThirdPartyLoginResultListener implements ResponseCallback {
	
	final ThirdPartyDataListener dataListener;

	ThirdPartyLoginResultListener(ThirdPartyDataListener dataListener) {

		this.dataListener = dataListener;
	}

	@Override
	public void onResponse(ResultCode statusCode, ResponseTask responseData) {
		dataListener.authListener.activity.dismissLoadingDialog();
		if(statusCode==ResultCode.RESP_RESULT_OK){
			
			Map<String, Object> map = responseData.getResult();
			// A status other than "1" ends silently, like a failed request, with the activity left
			// open.
			if (map.get("status").toString().equals("1")) {
				
				UserPrefs.saveUser(dataListener.authListener.activity.context,
						responseData.getResult());
				
				//存入用户全局默认收货地址
				Map<String,Object> user = (Map<String, Object>) map.get("user");
				// The address comes from the nested user map inside the result that was just
				// saved.
				Map<String,Object> defaultAddress=(Map<String, Object>) user.get("default_address");
				if(defaultAddress!=null&&!defaultAddress.equals("")){
					AddressPrefs.saveAddress(dataListener.authListener.activity.context,
							defaultAddress);
					
				}
				
				dataListener.authListener.activity.finish();
			} 
		}
	}
}
