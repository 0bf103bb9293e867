/*
 * Stand-in for Umeng social's service config (SocializeConfig; the app reaches it only through
 * UMSocialService.c()). It keeps the SSO handlers added to it.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

	private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

	/** setSsoHandler. */
	public void a(UMSsoHandler handler) {
		ssoHandlers.add(handler);
	}

	/**
	 * getSsoHandler(requestCode): the handler waiting for that activity result. The stand-in
	 * never opens a platform sign-in screen, so no result belongs to a handler: null.
	 */
	public UMSsoHandler a(int requestCode) {
		// requestCode is ignored here, unlike the real config, which returns the handler added for
		// that code; callers still need a null check.
		return null;
	}
}
