/*
 * Stand-in for Umeng social's single-sign-on handler base (com.umeng.socialize.sso.UMSsoHandler).
 * No platform client exists in this build, so a handler opens no sign-in screen and gets no result.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	/** addToSocialSDK: the platform needs no registration without its client. */
	public void i() {
	}

	/** Finishes a sign-in from the platform screen's result; none is ever opened. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
