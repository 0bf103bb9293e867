/*
 * Sets up the Umeng social service for WeChat sharing. Two UMWXHandler objects are built with the
 * same app id. Two share contents, one WeiXinShareContent and one CircleShareContent, each get
 * their own decoded image and the same three strings. Both are handed to the controller, followed
 * by a text, an image and a final call that takes the context as an Activity.
 */
package com.evredex.drugshop.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.evredex.drugshop.R;
import com.umeng.a.b_2;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Convenience class to do umeng share.
 */
public final class ShareHelper {
    /**
     * The context must be an Activity: the last line casts it, and any other Context type throws
     * ClassCastException.
     */
    public static void share(Context context){

        String appId = "YOUR_WEIXIN_APP_ID";
		
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.evredex.share",com.umeng.socialize.bean.f.SOCIAL);
		
		// 添加微信平台
		new UMWXHandler(context, appId).i();
		UMWXHandler wxHandler2 = new UMWXHandler(context,appId);
		wxHandler2.d(true);
		wxHandler2.i();

		// Each image decodes the drawable separately, so each has its own Bitmap; umImage goes
		// straight to the controller, umImage2 into the WeChat content.
		UMImage umImage = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share180));
		UMImage umImage2 = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share180));
		WeiXinShareContent weixinContent = new WeiXinShareContent(umImage2);
		weixinContent.a("下载呵呵，随时随地让你笑到飙泪");
		weixinContent.b("http://3g.jokes.example/joke/download.html");
		weixinContent.d("《呵呵》，一款汇集最新鲜热辣囧图笑话集锦，精选搞笑段子，内涵、糗事、重口味笑料，令您看了蛋疼菊紧，乐不思蜀。无聊有害健康，请尽早治疗，跟呵呵一起消灭寂寞空虚冷吧！");
		mController.a(weixinContent);
		
		CircleShareContent circleMedia = new CircleShareContent(new UMImage(context, BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_share)));
		circleMedia.a("下载呵呵，随时随地让你笑到飙泪");
		circleMedia.b("http://3g.jokes.example/joke/download.html");
		circleMedia.d("《呵呵》，一款汇集最新鲜热辣囧图笑话集锦，精选搞笑段子，内涵、糗事、重口味笑料，令您看了蛋疼菊紧，乐不思蜀。无聊有害健康，请尽早治疗，跟呵呵一起消灭寂寞空虚冷吧！");
		mController.a(circleMedia);

		b_2.c(context, "event_weixin_share");
		mController.a("《呵呵》，一款汇集最新鲜热辣囧图笑话集锦，精选搞笑段子，内涵、糗事、重口味笑料，令您看了蛋疼菊紧，乐不思蜀。无聊有害健康，请尽早治疗，跟呵呵一起消灭寂寞空虚冷吧！" + "http://3g.jokes.example/joke/download.html");
		mController.a((UMediaObject) umImage);
		mController.a((Activity) context, false);
	}

}
