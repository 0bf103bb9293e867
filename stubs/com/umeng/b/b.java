/*
 * Stand-in for the Umeng update agent (UmengUpdateAgent, obfuscated name com.umeng.b.b).
 * No update server exists in this build: a check always answers "no update" (status 1),
 * posted later on the main looper to the listener registered by then, as the real agent
 * answers after the callers have registered their listener.
 */
package com.umeng.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b {

	/** Status passed to the listener when there is no newer version. */
	static final int NO_UPDATE = 1;

	private static c listener;

	/** update: starts a check; the answer arrives later on the main looper. */
	public static void a(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				c l = listener;
				if (l != null) {
					l.a(NO_UPDATE, null);
				}
			}
		});
	}

	/** A check setting of the real agent; with no update server it changes no answer. */
	public static void a(boolean value) {
	}

	/** A check setting of the real agent; with no update server it changes no answer. */
	public static void b(boolean value) {
	}

	/** setUpdateListener. */
	public static void a(c l) {
		listener = l;
	}

	/** showUpdateDialog: only reached with status 0, which this stand-in never answers. */
	public static void a(Context context, d response) {
	}
}
