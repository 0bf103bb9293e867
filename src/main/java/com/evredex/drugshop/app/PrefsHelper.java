/*
 * Static helpers that read and write app settings in four SharedPreferences files.
 * zimilan.preferences holds the picture, push, binding and favorite flags and the tab index;
 * User.Account holds user string properties; User.Address holds the saved address; Kw.His holds
 * the search history. Each write opens an editor and calls commit, which writes synchronously
 * before returning. Getters supply their own defaults, so an unset key reads as the default given
 * there.
 */
package com.evredex.drugshop.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrefsHelper {
	final int tabFirst = 0;
	final int tabSecond = 1;
	final int tabThird = 2;

	public static void setFavoriteStatus(Context ctx, boolean is_favorite) {
		SharedPreferences preferences = ctx.getSharedPreferences("zimilan.preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = preferences.edit();

		// The key spelling must match isFavoriteStatus, which reads the same key.
		prefsEditor.putBoolean("enable_favoriten_status", is_favorite);

		prefsEditor.commit();
	}

	public static void setSinaWeiboBound(Context ctx, boolean is_bind) {
		SharedPreferences preferences = ctx.getSharedPreferences("zimilan.preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = preferences.edit();

		prefsEditor.putBoolean("enable_bind_sina_weibo", is_bind);

		prefsEditor.commit();
	}
	
	public static void setQqWeiboBound(Context ctx, boolean is_bind) {
		SharedPreferences preferences = ctx.getSharedPreferences("zimilan.preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = preferences.edit();

		prefsEditor.putBoolean("enable_bind_qq_weibo", is_bind);

		prefsEditor.commit();
	}
	
	public static void setNoPicture(Context ctx, boolean no_pic) {
		SharedPreferences preferences = ctx.getSharedPreferences("zimilan.preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = preferences.edit();

		prefsEditor.putBoolean("enable_no_picture", no_pic);

		prefsEditor.commit();
	}
	
	public static void setPushNotify(Context ctx, boolean push_notify) {
		SharedPreferences preferences = ctx.getSharedPreferences("zimilan.preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = preferences.edit();

		prefsEditor.putBoolean("enable_push_notify", push_notify);

		prefsEditor.commit();
	}
	
	public static boolean isNoPicture(Context ctx){
		SharedPreferences preferences = ctx.getSharedPreferences("zimilan.preferences", Context.MODE_PRIVATE);
		return preferences.getBoolean("enable_no_picture", false);
	}
	
	public static boolean isPushNotify(Context ctx){
		SharedPreferences preferences = ctx.getSharedPreferences("zimilan.preferences", Context.MODE_PRIVATE);
		// Unlike the picture and favorite flags, push and both binding flags read true when never
		// set.
		return preferences.getBoolean("enable_push_notify", true);
	}
	
	public static boolean isSinaWeiboBound(Context ctx){
		SharedPreferences preferences = ctx.getSharedPreferences("zimilan.preferences", Context.MODE_PRIVATE);
		return preferences.getBoolean("enable_bind_sina_weibo", true);
	}
	
	public static boolean isQqWeiboBound(Context ctx){
		SharedPreferences preferences = ctx.getSharedPreferences("zimilan.preferences", Context.MODE_PRIVATE);
		return preferences.getBoolean("enable_bind_qq_weibo", true);
	}
	
	public static boolean isFavoriteStatus(Context ctx) {
		// Restore preferences
		SharedPreferences settings = ctx.getSharedPreferences("zimilan.preferences", Context.MODE_PRIVATE);
		return settings.getBoolean("enable_favoriten_status", false);
	}
	
	public static void setWhichTabIndex(Context ctx, int which_index){
		SharedPreferences preferences = ctx.getSharedPreferences("zimilan.preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = preferences.edit();

		prefsEditor.putInt("which_tab_index", which_index);

		prefsEditor.commit();
	}
	
	public static int getWhichTabIndex(Context ctx){
		SharedPreferences preferences = ctx.getSharedPreferences("zimilan.preferences", Context.MODE_PRIVATE);
		// Returns 0 when no index has been saved.
		return preferences.getInt("which_tab_index", 0);
	}
	
	public static String getUserInfo(Context context, String property) {
		SharedPreferences preferences = context.getSharedPreferences("User.Account", Context.MODE_PRIVATE);
		// Returns null when the property has never been set.
		String value = preferences.getString(property, null);
		return value;
	}
	
	public static void setUserInfo(Context context, String property, String value) {
		SharedPreferences preferences = context.getSharedPreferences("User.Account", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putString(property, value);
		editor.commit();
	}
	
	public static void saveAddress(Context context, Map<String, Object> data){
		
		// Clearing first, in its own commit, removes keys absent from data, so only the new
		// address remains.
		clearAddress(context);
		SharedPreferences preferences = context.getSharedPreferences("User.Address", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		Iterator iter = data.entrySet().iterator();
		while (iter.hasNext()) {
			// Keys are cast to String and values are stored as text, so {zip=100, note=null} saves
			// "100" and "".
			Map.Entry entry = (Map.Entry) iter.next();
			
			if (entry.getValue() != null) {
				editor.putString((String)entry.getKey(), "" + entry.getValue());
			} else {
				editor.putString((String)entry.getKey(), "");
			}
		}
		editor.commit();
	}
	
	public static void clearAddress(Context context){
		SharedPreferences preferences = context.getSharedPreferences("User.Address", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.clear();
		editor.commit();
	}
	
	public static void addSearchKey(String key){
		SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("Kw.His", Context.MODE_PRIVATE);
		// Starts from the stored list, or from an empty one when nothing is stored.
		List<String> list=getSearchKeys();
		if(list==null){
			list=new ArrayList<String>();
		}
		list.add(key);
		// Passing through a HashSet drops duplicates but also loses order, so the saved sequence
		// follows the set's iteration order, not insertion order.
		HashSet<String>h=new HashSet<String>(list);
		list.clear();
		list.addAll(h);
		String[]arr=list.toArray(new String[list.size()]);
		StringBuffer sb=new StringBuffer("");
		// Joins with commas; the list holds at least the new key, so arr[arr.length-1] exists. A
		// key that itself contains a comma reads back as several keys.
		for(int i=0;i<arr.length-1;i++){
			sb.append(arr[i]);
			sb.append(",");
		}
		sb.append(arr[arr.length-1]);
		SharedPreferences.Editor editor =preferences.edit();
		editor.putString("keys", sb.toString());
		editor.commit();
	}
	
	public static List<String> getSearchKeys(){
		List<String>list=null;
		SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("Kw.His", Context.MODE_PRIVATE);
		// Returns null, not an empty list, when no history is stored; otherwise it returns the
		// stored string split on commas.
		if(preferences.getString("keys", null)!=null){
			String[] arr=preferences.getString("keys", null).split(",");
			list=new ArrayList<String>();
			for(int i=0;i<arr.length;i++){
				list.add(arr[i]);
			}
			
			return list;
		}else{
			return list;
		}
	}
	
	public static void clearSearchHistory(){
		// Removes every entry in Kw.His, including the joined keys string.
		SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("Kw.His", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.clear();
		editor.commit();
	}
}
