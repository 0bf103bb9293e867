/*
 * Stand-in for Umeng social's platform enum (com.umeng.socialize.bean.SHARE_MEDIA; the app's
 * obfuscated alias com.umeng.socialize.bean.g is the same type and now uses this name).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, TENCENT, DOUBAN, QZONE, QQ, WEIXIN
}
