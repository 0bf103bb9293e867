/*
 * Stores small settings in one private SharedPreferences file; each call fetches that file by name
 * and reads or writes a single key. Every setter commits synchronously. A missing boolean key
 * reads as false, and a missing string key reads as one fallback string that every string getter
 * shares. All methods are static, so the instance AddressStore creates reaches the same stored
 * values.
 */
package com.evredex.drugshop.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Convenience class to retain value into preference.
 */
public class PreferenceStore {
	
	/**
	 * Private mode limits the file to this app. The getters pass Context.MODE_PRIVATE directly,
	 * which is the same value.
	 */
	private static final int MODE = Context.MODE_PRIVATE;
	
	private static final String PREFERENCE_FILE_NAME = "zhimilan.data";

	/**
	 * These strings are the stored keys, so changing one leaves the values saved under the old key
	 * unreachable.
	 */
	private static final String LOCATION_NAME = "LocationName";
	private static final String LOCATION_STATE = "LocationState";
	private static final String DEFAULT_ADDRESS = "DeafaultAddress";
	private static final String DEFAULT_HELP = "Default_help";
	
	/**
	 * AddressStore.getDefaultAddress writes "0" here when the address list has exactly one entry.
	 */
	private static final String POSITION_ID = "positionid";
	private static final String PROVINCE = "province";
	private static final String CITY = "city";
	private static final String TOWN = "town";


	/**
	 * commit blocks until the value is written and returns whether it succeeded; this setter and
	 * the others drop that result.
	 */
	public static  void setLocationName(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, MODE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(LOCATION_NAME, value);
		editor.commit();
	}
	public static String getLocationName(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return settings.getString(LOCATION_NAME, "19700101000000");
	}

	/**
	 * The location state and the help flag read false until their setters have run.
	 */
	public static boolean isLocationEnabled(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(LOCATION_STATE, false);
	}
	public static void setLocationEnabled(Context context, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, MODE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(LOCATION_STATE, value);
		editor.commit();
	}



	public static boolean isDefaultHelp(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(DEFAULT_HELP, false);
	}
	public static void setDefaultHelp(Context context, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, MODE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(DEFAULT_HELP, value);
		editor.commit();
	}

	/**
	 * AddressStore.getDefaultAddress sets this true, together with position "0", when only one
	 * address is stored.
	 */
	public static void setDefaultAddress(Context context, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, MODE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(DEFAULT_ADDRESS, value);
		editor.commit();
	}
	public static boolean isDefaultAddress(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(DEFAULT_ADDRESS, false);
	}


	
	/**
	 * Returns the fallback string, not a position, until setPositionId has run once.
	 */
	public static String getPositionId(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return settings.getString(POSITION_ID, "19700101000000");
	}
	public static void setPositionId(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, MODE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(POSITION_ID, value);
		editor.commit();
	}
	
	
	/**
	 * Province, city and town each have their own key and the same fallback, so each can be set on
	 * its own.
	 */
	public static String getProvince(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return settings.getString(PROVINCE, "19700101000000");
	}
	public static void setProvince(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, MODE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PROVINCE, value);
		editor.commit();
	}
	
	public static String getCity(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return settings.getString(CITY, "19700101000000");
	}
	public static void setCity(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, MODE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(CITY, value);
		editor.commit();
	}
	
	public static String getTown(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		return settings.getString(TOWN, "19700101000000");
	}
	public static void setTown(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_FILE_NAME, MODE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(TOWN, value);
		editor.commit();
	}
}
