/*
 * Callback for one platform's profile request: it passes the result to
 * SocialShareHelper.cacheUserInfo only when the status is 200 and the map is non-null, and drops
 * every other result.
 */
package com.evredex.drugshop.app;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class UserInfoListener implements SocializeListeners.UMDataListener {
    private final SHARE_MEDIA platform;
    private final Context context;

    UserInfoListener(Context context, SHARE_MEDIA platform) {
        this.context = context;
        this.platform = platform;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int status, Map<String, Object> info) {
        if(status == 200 && info != null) {
            SocialShareHelper.cacheUserInfo(this.context, this.platform, info);
        }

    }
}
