package com.evredex.drugshop.app;

import android.content.Context;

import com.umeng.socialize.bean.f;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.a_2;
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
        fetchUserInfo(context, g.SINA);
        fetchUserInfo(context, g.TENCENT);
        fetchUserInfo(context, g.DOUBAN);
        fetchUserInfo(context, g.QZONE);
        fetchUserInfo(context, g.QQ);
        fetchUserInfo(context, g.WEIXIN);
    }

    public static void fetchUserInfo(Context context, g platform) {
        UMSocialService mController = a_2.a("", f.SOCIAL);
        if(j.a(context, platform)) {
            mController.a(context, platform, new UserInfoListener(context, platform));
        }

    }

    public static void cacheUserInfo(Context context, g platform, Map<String, Object> info) {
        if(UserInfoStore.getUid(context, platform) == null || !UserInfoStore.getProfileImageUrl(context, platform).equals((String)info.get("profile_image_url")) || !UserInfoStore.getScreenName(context, platform).equals((String)info.get("screen_name"))) {
            UserInfoStore.saveUserInfo(context, platform, info);
            Map map = new HashMap();
            Iterator iterator = info.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                map.put(key, info.get(key).toString());
            }

            if(platform == g.TENCENT || platform == g.QZONE || platform == g.QQ) {
                map.put("uid", info.get("openid"));
            }

        }
    }

    public static void saveUserInfo(Context context, g platform, Map<String, Object> info) {
        UserInfoStore.saveUserInfo(context, platform, info);
    }

    public static void getUserInfo(Context context, g platform, SocializeListeners.UMDataListener listener) {
        UMSocialService mController = a_2.a("", f.SOCIAL);
        if(j.a(context, platform)) {
            mController.a(context, platform, listener);
        }

    }

    public static void authorize(Context context, g platform, SocializeListeners.UMAuthListener listener) {
        UMSocialService mController = a_2.a("", f.SOCIAL);
        mController.a(context, platform, listener);
    }

    public static void deleteOauth(Context context, g platform, SocializeListeners.SocializeClientListener listener) {
        UMSocialService mController = a_2.a("", f.SOCIAL);
        mController.a(context, platform, listener);
    }

    public static void clearUserInfo(Context context, g platform) {
        UserInfoStore.clearUserInfo(context, platform);
    }

    public static String getUid(Context context, g platform) {
        return UserInfoStore.getUid(context, platform);
    }

    public static String getScreenName(Context context, g platform) {
        return UserInfoStore.getScreenName(context, platform);
    }

    public static String getProfileImageUrl(Context context, g platform) {
        return UserInfoStore.getProfileImageUrl(context, platform);
    }
}
