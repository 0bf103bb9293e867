/*
 * Keeps one address as string entries in the private "Address" preferences file: saveAddress
 * replaces the whole file with a map's entries, while the other methods clear the file or read and
 * write single keys.
 */
package com.evredex.drugshop.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public class AddressPrefs {

    public static void saveAddress(Context context,Map<String,Object> data) {

        // Clearing runs first and commits on its own, so a null map leaves the file empty.
        clearAddress(context);

        SharedPreferences.Editor address = context.getSharedPreferences("Address", Context.MODE_PRIVATE).edit();
        if (data!=null && !data.equals("")){
            System.out.println("个人默认地址--------" + data.toString());
            Iterator iter = data.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (entry.getValue() != null) {
                    // Values are stored in their string form and null values become empty strings,
                    // so getAddressValue returns "" for those keys but null for keys that were
                    // never saved.
                    address.putString((String) entry.getKey(), "" + entry.getValue());
                } else {
                    address.putString((String) entry.getKey(), "");
                }
            }

        address.commit();
        }
    }

    public static void clearAddress(Context context) {

        SharedPreferences.Editor address = context.getSharedPreferences("Address", Context.MODE_PRIVATE).edit();
        address.clear();
        address.commit();
    }

    public static String getAddressValue(Context context , String key) {

        SharedPreferences address = context.getSharedPreferences("Address",Context.MODE_PRIVATE);
        String value =address.getString(key,null);
        return value;

    }

    public static void putAddressValue(Context context,String key,String str) {

        SharedPreferences.Editor address = context.getSharedPreferences("Address", Context.MODE_PRIVATE).edit();
        address.putString(key, str);
        address.commit();
    }
}
