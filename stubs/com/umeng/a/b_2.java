/*
 * Stand-in for Umeng analytics (MobclickAgent, kept here under the app's obfuscated name
 * com.umeng.a.b_2). No analytics server exists in this build: visits and events are only
 * counted in memory, and online config values come from local preferences, where nothing is
 * set by default, so callers fall back to their own defaults.
 */
package com.umeng.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

	/** Preferences file holding the online config values ("umeng_online_config"). */
	static final String ONLINE_CONFIG = "umeng_online_config";

	private static final Map<String, Integer> events = new HashMap<String, Integer>();
	private static String resumed;

	/** onPause: the screen resumed by {@link #b(Context)} is no longer shown. */
	public static synchronized void a(Context context) {
		if (resumed != null && resumed.equals(context.getClass().getName())) {
			resumed = null;
		}
	}

	/** onResume: records the screen now shown. */
	public static synchronized void b(Context context) {
		resumed = context.getClass().getName();
	}

	/** onEvent: counts the event. */
	public static synchronized void c(Context context, String eventId) {
		Integer n = events.get(eventId);
		events.put(eventId, n == null ? 1 : n + 1);
	}

	/** updateOnlineConfig: there is no config server, so the local values stay as they are. */
	public static void e(Context context) {
	}

	/** getConfigParams: the online config value for key, or "" when none is set. */
	public static String f(Context context, String key) {
		return context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE).getString(key, "");
	}
}
