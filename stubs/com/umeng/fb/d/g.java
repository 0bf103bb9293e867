/* Stand-in for the Umeng feedback user info (UserInfo, obfuscated name com.umeng.fb.d.g). */
package com.umeng.fb.d;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class g {

	private Map<String, String> contact;

	public g() {
	}

	/** getContact: may be null. */
	public Map<String, String> d() {
		return contact;
	}

	/** setContact. */
	public void a(Map<String, String> contact) {
		this.contact = contact;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		if (contact != null) {
			try {
				json.put("contact", new JSONObject(contact));
			} catch (JSONException e) {
				// the map holds strings only
			}
		}
		return json;
	}

	public static g fromJson(JSONObject json) {
		g info = new g();
		JSONObject c = json.optJSONObject("contact");
		if (c != null) {
			info.contact = new HashMap<String, String>();
			for (Iterator<String> keys = c.keys(); keys.hasNext();) {
				String key = keys.next();
				info.contact.put(key, c.optString(key));
			}
		}
		return info;
	}
}
