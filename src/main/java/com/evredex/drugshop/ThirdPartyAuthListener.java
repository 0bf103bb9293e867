/*
 * Each of the four callbacks shows a toast. The a variant taking a Bundle then asks the activity's
 * socialService for WEIXIN platform data and hands the result to a ThirdPartyDataListener built
 * with this listener. That variant reads neither its bundle nor its platform argument, so the data
 * request is WEIXIN whichever platform was passed.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ThirdPartyAuthListener implements SocializeListeners.UMAuthListener{

	final HYDSLoginActivity activity;
	
	ThirdPartyAuthListener(HYDSLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void b(SHARE_MEDIA platform) {
		Toast.makeText(activity.context, "授权开始", Toast.LENGTH_SHORT).show() ;
	}

	@Override
	public void a(a_2 e, SHARE_MEDIA platform) {
		Toast.makeText(activity.context, "授权错误" , Toast.LENGTH_SHORT).show() ;
	}

	@Override
	public void a(Bundle value, SHARE_MEDIA platform) {
		Toast.makeText(activity.context, "授权完成", Toast.LENGTH_SHORT).show() ;
		activity.socialService.a(activity, 
				SHARE_MEDIA.WEIXIN, 
				new ThirdPartyDataListener(this));
	}

	@Override
	public void a(SHARE_MEDIA platform) {
		Toast.makeText(activity.context, "授权取消", Toast.LENGTH_SHORT).show() ;
	}

}
