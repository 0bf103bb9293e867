/*
 * Stores the signed-in user's fields as strings in the private "User.Account" preferences file and
 * keeps a separate first-start flag in the "start" file, which clearUser never touches.
 */
package com.evredex.drugshop.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public class UserPrefs {
    public static void saveUser(Context context, Map<String, Object> data) {
        // Clearing commits first, so keys of the old user that the new map lacks are not kept.
        clearUser(context);
        SharedPreferences.Editor editor = context.getSharedPreferences("User.Account", Context.MODE_PRIVATE).edit();
        // data must contain a "user" map; each entry is written in its string form, and null
        // values are stored as "".
        Map user = (Map)data.get("user");
        Iterator it = user.entrySet().iterator();

        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            if (entry.getValue() != null) {
                editor.putString((String) entry.getKey(), "" + entry.getValue()+"");
            } else {
                editor.putString((String) entry.getKey(), "");
            }
        }

        editor.commit();
    }

    public static void clearUser(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("User.Account", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    public static String getUserValue(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("User.Account", Context.MODE_PRIVATE);
        String def = null;
        settings.getString(key, def);
        // Returns null for keys never stored but "" for keys saved with a null value.
        return settings.getString(key, def);
    }

    public static void putUserValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("User.Account", Context.MODE_PRIVATE).edit();
        editor.putString(key,value);
        editor.commit();
    }

    public static void markStarted(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("start", Context.MODE_PRIVATE).edit();
        editor.putBoolean("start",true);
        editor.commit();
    }

    public static Boolean isStarted(Context context) {
        SharedPreferences sp = context.getSharedPreferences("start",Context.MODE_PRIVATE);
        // Reads false until markStarted has committed true.
        return sp.getBoolean("start",false);
    }
}
