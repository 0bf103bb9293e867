/*
 * Turns profile data for a QQ or SINA login into an open-login request to the shop server.
 * LoginAuthListener creates it with the platform and the authorization bundle, and the bundle's
 * uid becomes the open id. It writes the user info, request tag, params, client and response
 * handler into the login activity's fields and sends the reply to a LoginOpenResultListener. Every
 * call to the two-argument a also sets an Intent holding the user info and platform name as the
 * activity result, with code 20.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录授权数据获取监听
 */
class LoginAuthDataListener implements SocializeListeners.UMDataListener {
	
	final LoginAuthListener authListener;
	private final SHARE_MEDIA platform;
	private final Bundle value;

	LoginAuthDataListener(LoginAuthListener authListener, SHARE_MEDIA platform, Bundle value) {

		this.authListener = authListener;
		this.platform = platform;
		this.value = value;
	}

	@Override
	public void a() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void a(int status, Map<String, Object> info) {
		// The request is built only for status 200 when both screen_name and profile_image_url are
		// present. Otherwise the activity's previous userInfo is kept and only the result below is
		// set.
		if(status == 200 && info != null && info.get("screen_name") != null
				&& info.get("profile_image_url") != null){
			// The cast requires the map passed in to be a HashMap; any other Map type throws
			// ClassCastException here.
			authListener.activity.userInfo = (HashMap<String, Object>) info ;
			
			// 发起请求
			authListener.activity. requestTag = HYDSLoginActivity.class.getSimpleName();
			authListener.activity. requestParams = new RequestParams("evredex.User.open_login", authListener.activity.requestTag);
			authListener.activity. requestParams.setCacheEnabled(false);
			authListener.activity. requestParams.setPaged(false);
			// QQ and SINA differ only in the source value, 0 versus 2. For any other platform none
			// of these four params is added.
			if(platform.name().equals("QQ")){
				authListener.activity. requestParams.putParam("open_id", value.getString("uid").toString());
				authListener.activity. requestParams.putParam("source", "0");//0：qq
				authListener.activity. requestParams.putParam("alias", authListener.activity.userInfo.get("screen_name").toString());
				authListener.activity. requestParams.putParam("avatar", authListener.activity.userInfo.get("profile_image_url").toString().trim());
			}
			if(platform.name().equals("SINA")){
				authListener.activity. requestParams.putParam("open_id", value.getString("uid").toString());
				authListener.activity. requestParams.putParam("source", "2");//2：sina
				authListener.activity. requestParams.putParam("alias", authListener.activity.userInfo.get("screen_name").toString());
				authListener.activity. requestParams.putParam("avatar", authListener.activity.userInfo.get("profile_image_url").toString().trim());
			}
			authListener.activity. apiClient = new ApiRequest(authListener.activity.context, authListener.activity.requestParams);
			
			// 请求回调处理
			authListener.activity.responseHandler = new ResponseHandler(authListener.activity.context, 
					authListener.activity.apiClient, new LoginOpenResultListener(this));
			authListener.activity.responseHandler.execute();
			authListener.activity.showLoadingDialog();
			
		}

		// This runs whether or not a request was sent, and carries whatever userInfo the activity
		// holds at this point.
		Intent intent = new Intent() ;
		intent.putExtra("userinfo", authListener.activity.userInfo) ;
		intent.putExtra("platform", platform.name()) ;
		
		//返回授权内容给登录界面
		authListener.activity.setResult(20, intent);
	}
}
