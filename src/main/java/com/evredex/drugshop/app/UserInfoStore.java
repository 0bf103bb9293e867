/*
 * Stores each third-party platform's uid, screen name and avatar URL in one private preferences
 * file, under keys prefixed with the platform's enum name. Saving writes all three keys, clearing
 * removes them, and the getters read them back.
 */
package com.evredex.drugshop.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方平台用户信息（uid、昵称、头像地址），按平台存放。
 */
class UserInfoStore {
    private static final String PREFS = "Social.UserInfo";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** QQ、QZone、腾讯微博的用户标识在 "openid" 下，其他平台在 "uid" 下。 */
    static void saveUserInfo(Context context, SHARE_MEDIA platform, Map<String, Object> info) {
        // uid wins when both keys are present. A missing value is stored as an empty string, so
        // after a save a getter returns "" rather than null.
        Object uid = info.get("uid") != null ? info.get("uid") : info.get("openid");
        Object screenName = info.get("screen_name");
        Object imageUrl = info.get("profile_image_url");
        // One edit and a synchronous commit write the three keys together before the method
        // returns.
        prefs(context).edit()
                .putString(platform.name() + ".uid", uid == null ? "" : uid.toString())
                .putString(platform.name() + ".screen_name", screenName == null ? "" : screenName.toString())
                .putString(platform.name() + ".profile_image_url", imageUrl == null ? "" : imageUrl.toString())
                .commit();
    }

    static void clearUserInfo(Context context, SHARE_MEDIA platform) {
        prefs(context).edit()
                .remove(platform.name() + ".uid")
                .remove(platform.name() + ".screen_name")
                .remove(platform.name() + ".profile_image_url")
                .commit();
    }

    /** null until user info of that platform was saved. */
    static String getUid(Context context, SHARE_MEDIA platform) {
        return prefs(context).getString(platform.name() + ".uid", null);
    }

    static String getScreenName(Context context, SHARE_MEDIA platform) {
        return prefs(context).getString(platform.name() + ".screen_name", null);
    }

    static String getProfileImageUrl(Context context, SHARE_MEDIA platform) {
        return prefs(context).getString(platform.name() + ".profile_image_url", null);
    }
}
