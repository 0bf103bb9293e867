/*
 * Stand-in for Umeng social's service (com.umeng.socialize.controller.UMSocialService): share
 * content, third-party sign-in and profile fetch. No platform client or Umeng server exists in
 * this build:
 * - sign-in reports started, then cancelled, on the main looper, and never hands out a user;
 * - a profile fetch reports started, then a non-200 status with no data;
 * - share keeps the content set on it; opening the share board sends nothing anywhere.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

	/** Status of a profile fetch for a platform the user has not authorised. */
	static final int NOT_AUTHORISED = 40000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final SocializeConfig config = new SocializeConfig();
	private final List<UMediaObject> shareMedia = new ArrayList<UMediaObject>();
	private String shareText;

	UMSocialService() {
	}

	/** getConfig. */
	public SocializeConfig c() {
		return config;
	}

	/** doOauthVerify: started, then cancelled (no platform client to sign in with). */
	public void a(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.b(platform);
				listener.a(platform);
			}
		});
	}

	/** getPlatformInfo: started, then no data, since no platform is ever authorised. */
	public void a(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.a();
				listener.a(NOT_AUTHORISED, null);
			}
		});
	}

	/** deleteOauth: no platform is ever authorised, so there is nothing to revoke. */
	public void a(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
	}

	/** setShareMedia. */
	public void a(UMediaObject media) {
		shareMedia.add(media);
	}

	/** setShareContent. */
	public void a(String text) {
		shareText = text;
	}

	/** openShare: there is no share board or platform client, so nothing is sent. */
	public void a(Activity activity, boolean directShare) {
	}
}
