/*
 * Stand-in for the Umeng feedback conversation (Conversation, obfuscated name com.umeng.fb.d.b).
 * The user's texts are kept in the device store; a sync marks the unsent ones sent (there is no
 * server to carry them further) and reports them to the sync listener on the main looper.
 * No developer reply ever arrives.
 */
package com.umeng.fb.d;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b {

	/** SyncListener: a = developer replies received, b = user replies sent. */
	public interface c {
		void a(List<d> devReplies);

		void b(List<e> userReplies);
	}

	private static final String REPLIES = "conversation";

	private final SharedPreferences store;
	private final List<e> replies = new ArrayList<e>();

	public b(SharedPreferences store) {
		this.store = store;
		try {
			JSONArray saved = new JSONArray(store.getString(REPLIES, "[]"));
			for (int i = 0; i < saved.length(); i++) {
				JSONObject r = saved.getJSONObject(i);
				replies.add(new e(r.getString("content"), r.optBoolean("sent")));
			}
		} catch (JSONException ignored) {
			// an unreadable store starts an empty conversation
		}
	}

	/** addUserReply: keeps the text, not yet sent. */
	public void a(String content) {
		replies.add(new e(content, false));
		save();
	}

	/** sync: marks the unsent texts sent and reports them. */
	public void a(final c listener) {
		final List<e> sent = new ArrayList<e>();
		for (e r : replies) {
			if (!r.sent) {
				r.sent = true;
				sent.add(r);
			}
		}
		save();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.a(Collections.<d>emptyList());
				listener.b(sent);
			}
		});
	}

	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (e r : replies) {
				array.put(new JSONObject().put("content", r.content).put("sent", r.sent));
			}
		} catch (JSONException ignored) {
			// only strings and booleans are put
		}
		store.edit().putString(REPLIES, array.toString()).apply();
	}
}
