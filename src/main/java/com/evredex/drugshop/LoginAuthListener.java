/*
 * Receives the result of a QQ or SINA authorization. When the returned bundle has a non-empty uid,
 * it asks SocialShareHelper for the user's profile through a LoginAuthDataListener that keeps the
 * bundle and platform. The a variant taking a_2 sets result code 20 with the activity's current
 * user info and closes the login activity. The two single-argument callbacks do nothing.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evredex.drugshop.app.SocialShareHelper;
import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 第三方登录授权监听
 */
class LoginAuthListener implements SocializeListeners.UMAuthListener {

	final HYDSLoginActivity activity;
	
	LoginAuthListener(HYDSLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void a(SHARE_MEDIA platform) {
	}

	@Override
	public void a(Bundle value, SHARE_MEDIA platform) {
		// A null bundle, or a missing or empty uid, counts as failure and only a toast is shown.
		if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
			Toast.makeText(activity.context, platform.name() + "绑定成功.",Toast.LENGTH_SHORT).show();
			
			SocialShareHelper.getUserInfo(activity.context,platform, new LoginAuthDataListener(this,platform,value));
			
		}else{
			Toast.makeText(activity.context, platform.name() + "绑定失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void a(a_2 arg0, SHARE_MEDIA arg1) {
		Intent intent = new Intent() ;
		intent.putExtra("userinfo", activity.userInfo) ;
		intent.putExtra("platform", arg1.name()) ;
		activity.setResult(20, intent);		
		activity.finish() ;
		
	}
	@Override
	public void b(SHARE_MEDIA arg0) {
	}

}
