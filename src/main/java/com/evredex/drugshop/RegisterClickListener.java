/*
 * Handles navigation on the registration screen. Back closes it. The login link opens the login
 * screen and then finishes registration, so registration does not stay on the back stack. The
 * agreement link opens a web-page activity with the agreement URL and the title as extras.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

/**
 * 注册界面点击事件监听
 */
class RegisterClickListener  implements View.OnClickListener {

	final HYDSRegisterActivity activity;
	
	Intent intent=null;
	
	RegisterClickListener(HYDSRegisterActivity activity){
		this.activity = activity;

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.rel_back:
			activity.finish();
			break;
	
		case R.id.rel_login:
			intent = new Intent();
			intent.setClass(activity.context, HYDSLoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
			
		case R.id.tv_agreement:
   			intent = new Intent();
			intent.putExtra("url", "http://m.shop.example/app/appReg.html");
			intent.putExtra("title","用户协议");
			intent.setClass(activity.getApplicationContext(),
					HPDSLoadingWapActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
