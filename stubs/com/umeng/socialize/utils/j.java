/*
 * Stand-in for Umeng social's OAuth helper (OauthHelper, obfuscated name com.umeng.socialize.utils.j):
 * whether the user has authorised a platform. Sign-in never completes in this build (see
 * UMSocialService), so no platform is authorised.
 */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class j {

	/** isAuthenticated. */
	public static boolean a(Context context, SHARE_MEDIA platform) {
		return false;
	}
}
