/*
 * Stand-in for the Umeng feedback agent (FeedbackAgent, obfuscated name com.umeng.fb.a_2).
 * No feedback server exists in this build: the user's contact info and the conversation are
 * kept on the device, in the preferences file "umeng_feedback".
 */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.d.b;
import com.umeng.fb.d.g;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {

	static final String STORE = "umeng_feedback";
	private static final String USER_INFO = "user_info";

	private final SharedPreferences store;

	public a_2(Context context) {
		store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}

	/** getUserInfo: the stored user info, or null when none was stored. */
	public g d() {
		String json = store.getString(USER_INFO, null);
		if (json == null) {
			return null;
		}
		try {
			return g.fromJson(new JSONObject(json));
		} catch (JSONException e) {
			return null;
		}
	}

	/** setUserInfo. */
	public void a(g userInfo) {
		store.edit().putString(USER_INFO, userInfo.toJson().toString()).apply();
	}

	/** getDefaultConversation. */
	public b b() {
		return new b(store);
	}
}
