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
		Toast.makeText(authListener.activity, "获取平台数据开始...", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void a(int status, Map<String, Object> info) {
		if(status == 200 && info != null && info.get("unionid") != null
				&& info.get("nickname") != null && info.get("headimgurl") != null){
			
			//获取用户的微信全局openid
			// 发起请求
			authListener.activity.pendingToken = HYDSLoginActivity.class.getSimpleName();
			authListener.activity. sessionStore = new RequestParams("evredex.User.open_login", authListener.activity.pendingToken);
			authListener.activity. sessionStore.setCacheEnabled(false);
			authListener.activity. sessionStore.setPaged(false);
			authListener.activity. sessionStore.putParam("open_id",info.get("unionid").toString());
			authListener.activity. sessionStore.putParam("source", "1");//微信
			authListener.activity. sessionStore.putParam("alias",info.get("nickname").toString());
			authListener.activity. sessionStore.putParam("avatar", info.get("headimgurl").toString().trim());
			authListener.activity. apiClient = new ApiRequest(authListener.activity.context, authListener.activity.sessionStore);
			// 请求回调处理
			authListener.activity.accountApi = new ResponseHandler(authListener.activity.context, 
					authListener.activity.apiClient, new ThirdPartyLoginResultListener(this));
			authListener.activity.accountApi.execute();
			authListener.activity.showLoadingDialog();
			
		}else{
   			Log.d("TestData","发生错误："+ status);
		}
	}

}
