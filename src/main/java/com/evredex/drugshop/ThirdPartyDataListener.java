/*
 * Turns Weixin profile data into an open-login request to the shop server. When the status is 200
 * and unionid, nickname and headimgurl are all present, it fills the login activity's request
 * fields with source 1 and the unionid as open id. It then sends the request with a
 * ThirdPartyLoginResultListener. Any other outcome is only logged with its status code. Unlike
 * LoginAuthDataListener, it sets no activity result and stores no user info.
 */
package com.evredex.drugshop;

import android.util.Log;
import android.widget.Toast;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class ThirdPartyDataListener implements SocializeListeners.UMDataListener{
	
	final ThirdPartyAuthListener authListener;
	
	ThirdPartyDataListener(ThirdPartyAuthListener authListener){
		this.authListener = authListener;
	}

	@Override
	public void a() {
		// Uses the activity itself as the toast context, not the activity's context field.
		Toast.makeText(authListener.activity, "获取平台数据开始...", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void a(int status, Map<String, Object> info) {
		if(status == 200 && info != null && info.get("unionid") != null
				&& info.get("nickname") != null && info.get("headimgurl") != null){
			
			//获取用户的微信全局openid
			// 发起请求
			authListener.activity.requestTag = HYDSLoginActivity.class.getSimpleName();
			authListener.activity. requestParams = new RequestParams("evredex.User.open_login", authListener.activity.requestTag);
			authListener.activity. requestParams.setCacheEnabled(false);
			authListener.activity. requestParams.setPaged(false);
			authListener.activity. requestParams.putParam("open_id",info.get("unionid").toString());
			authListener.activity. requestParams.putParam("source", "1");//微信
			authListener.activity. requestParams.putParam("alias",info.get("nickname").toString());
			// The avatar URL is trimmed of surrounding whitespace before sending.
			authListener.activity. requestParams.putParam("avatar", info.get("headimgurl").toString().trim());
			authListener.activity. apiClient = new ApiRequest(authListener.activity.context, authListener.activity.requestParams);
			// 请求回调处理
			authListener.activity.responseHandler = new ResponseHandler(authListener.activity.context, 
					authListener.activity.apiClient, new ThirdPartyLoginResultListener(this));
			authListener.activity.responseHandler.execute();
			authListener.activity.showLoadingDialog();
			
		}else{
   			Log.d("TestData","发生错误："+ status);
		}
	}

}
