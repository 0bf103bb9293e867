/* Stand-in for Umeng social's listener interfaces (com.umeng.socialize.controller.listener.SocializeListeners). */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class SocializeListeners {

	/** b = onStart, a(platform) = onCancel, a(Bundle, platform) = onComplete, a(error, platform) = onError. */
	public interface UMAuthListener {
		void b(SHARE_MEDIA platform);

		void a(SHARE_MEDIA platform);

		void a(Bundle value, SHARE_MEDIA platform);

		void a(com.umeng.socialize.a.a_2 error, SHARE_MEDIA platform);
	}

	/** a() = onStart, a(status, info) = onComplete. */
	public interface UMDataListener {
		void a();

		void a(int status, Map<String, Object> info);
	}

	/** Listener of deleteOauth; the app implements none. */
	public interface SocializeClientListener {
	}
}
