package com.evredex.drugshop.util;

import android.util.Log;

/**
 * Utility class for logging.
 * 
 */
public final class SdkLog {

	/**
	 * Tag of logging.
	 */
	public static final String TAG = "GrapeGardenSDK";

	/**
	 * Debug level logging.
	 * 
	 * @param tag Application defined tag.
	 * @param msg Log message.
	 */
	public static void debug(Object tag, String msg) {
		// A null tag becomes an empty prefix, so the message is still logged under the fixed TAG.
		String realTag = tag == null ? "" : tag.toString();
		Log.d(TAG, realTag + " " + msg);
	}

	/**
	 * Information level logging.
	 * 
	 * @param tag Application defined tag.
	 * @param msg Log message.
	 */
	public static void info(Object tag, String msg) {
		String realTag = tag == null ? "" : tag.toString();
		Log.i(TAG, realTag + " " + msg);
	}

	/**
	 * Error level logging.
	 * 
	 * @param tag Application defined tag.
	 * @param msg Log message.
	 * @param throwable Throwable. (Set null if don't need).
	 */
	public static void error(Object tag, String msg, Throwable throwable) {
		// throwable may be null, in which case no stack trace is attached.
		String realTag = tag == null ? "" : tag.toString();
		Log.e(TAG, realTag + " " + msg, throwable);
	}
}
