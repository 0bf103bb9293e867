/*
 * Stand-in for the Umeng push agent (com.umeng.message.PushAgent). No push server exists in
 * this build: the agent only keeps its switches; no message ever arrives.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	private boolean enabled;
	private boolean debugMode;
	private int appStarts;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public synchronized void onAppStart() {
		appStarts++;
	}

	public synchronized void enable() {
		enabled = true;
	}

	public synchronized void setDebugMode(boolean debug) {
		debugMode = debug;
	}
}
