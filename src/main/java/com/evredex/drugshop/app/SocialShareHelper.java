/*
 * Static helpers around the social SDK. Each call gets the service from getUMSocialService("",
 * f.SOCIAL) and forwards to one of its a overloads, while per-platform account data is read from
 * and written to UserInfoStore. fetchUserInfo asks for a platform's profile only when j.a(context,
 * platform) returns true. Its UserInfoListener passes a successful result to cacheUserInfo, which
 * saves it when no uid is stored or when the image URL or screen name has changed.
 */
package com.evredex.drugshop.app;

import android.content.Context;

import com.umeng.socialize.bean.f;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.j;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SocialShareHelper {
    private SocializeListeners.UMDataListener userListener;
    private SocializeListeners.UMDataListener profileListener;
    private SocializeListeners.UMDataListener loginListener;
    private SocializeListeners.UMDataListener authListener;

    public SocialShareHelper() {
    }

    public static void fetchAllUserInfo(Context context) {
        // Six platforms are requested one after another, and each is skipped on its own when j.a
        // returns false for it.
        fetchUserInfo(context, SHARE_MEDIA.SINA);
        fetchUserInfo(context, SHARE_MEDIA.TENCENT);
        fetchUserInfo(context, SHARE_MEDIA.DOUBAN);
        fetchUserInfo(context, SHARE_MEDIA.QZONE);
        fetchUserInfo(context, SHARE_MEDIA.QQ);
        fetchUserInfo(context, SHARE_MEDIA.WEIXIN);
    }

    public static void fetchUserInfo(Context context, SHARE_MEDIA platform) {
        UMSocialService mController = UMServiceFactory.getUMSocialService("", f.SOCIAL);
        if(j.a(context, platform)) {
            mController.a(context, platform, new UserInfoListener(context, platform));
        }

    }

    public static void cacheUserInfo(Context context, SHARE_MEDIA platform, Map<String, Object> info) {
        // A null stored uid short-circuits the test; otherwise the stored image URL and screen
        // name are compared with info's "profile_image_url" and "screen_name", and any difference
        // triggers the save.
        if(UserInfoStore.getUid(context, platform) == null || !UserInfoStore.getProfileImageUrl(context, platform).equals((String)info.get("profile_image_url")) || !UserInfoStore.getScreenName(context, platform).equals((String)info.get("screen_name"))) {
            UserInfoStore.saveUserInfo(context, platform, info);
            Map map = new HashMap();
            Iterator iterator = info.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                // Builds a string-valued copy of info, so every value must be non-null for
                // toString; for the three platforms below, "uid" is taken from "openid".
                map.put(key, info.get(key).toString());
            }

            if(platform == SHARE_MEDIA.TENCENT || platform == SHARE_MEDIA.QZONE || platform == SHARE_MEDIA.QQ) {
                map.put("uid", info.get("openid"));
            }

        }
    }

    public static void saveUserInfo(Context context, SHARE_MEDIA platform, Map<String, Object> info) {
        UserInfoStore.saveUserInfo(context, platform, info);
    }

    public static void getUserInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        UMSocialService mController = UMServiceFactory.getUMSocialService("", f.SOCIAL);
        if(j.a(context, platform)) {
            // Unlike fetchUserInfo, the result goes to the caller's listener, so nothing is cached
            // unless that listener calls cacheUserInfo or saveUserInfo.
            mController.a(context, platform, listener);
        }

    }

    public static void authorize(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        UMSocialService mController = UMServiceFactory.getUMSocialService("", f.SOCIAL);
        // No j.a check is made here, unlike in the two fetch methods.
        mController.a(context, platform, listener);
    }

    public static void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        UMSocialService mController = UMServiceFactory.getUMSocialService("", f.SOCIAL);
        mController.a(context, platform, listener);
    }

    public static void clearUserInfo(Context context, SHARE_MEDIA platform) {
        UserInfoStore.clearUserInfo(context, platform);
    }

    public static String getUid(Context context, SHARE_MEDIA platform) {
        return UserInfoStore.getUid(context, platform);
    }

    public static String getScreenName(Context context, SHARE_MEDIA platform) {
        return UserInfoStore.getScreenName(context, platform);
    }

    public static String getProfileImageUrl(Context context, SHARE_MEDIA platform) {
        return UserInfoStore.getProfileImageUrl(context, platform);
    }
}
