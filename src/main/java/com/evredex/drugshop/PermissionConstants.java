package com.evredex.drugshop;

/**
 * Groups permission names as string constants in a nested Permissions class. The outer class holds
 * nothing else.
 */
public final class PermissionConstants
{

    public static final class Permissions
    {
        /**
         * Built by concatenation, so the value is "com.evredex.drugshop.permission.JPUSH_MESSAGE".
         */
        public static final String PUSH_MESSAGE_PERMISSION = "com.evredex.drugshop.permission" + ".JPUSH_MESSAGE";
        /**
         * A location service permission name, written with the android.permission prefix.
         */
        public static final String LOCATION_SERVICE_PERMISSION = "android.permission.BAIDU_LOCATION_SERVICE";
    }

}
