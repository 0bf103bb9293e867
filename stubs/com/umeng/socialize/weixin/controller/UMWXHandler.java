/*
 * Stand-in for Umeng social's WeChat handler (com.umeng.socialize.weixin.controller.UMWXHandler;
 * the app's obfuscated alias weixin.a.a_2 is the same type and its callers now use this name).
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	final String appId;
	final String appSecret;
	boolean toCircle;

	public UMWXHandler(Context context, String appId) {
		this(context, appId, null);
	}

	public UMWXHandler(Context context, String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	/** setToCircle: share to WeChat Moments instead of a chat. */
	public void d(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
