/* Stand-in for Umeng social's Sina Weibo SSO handler (SinaSsoHandler, obfuscated name com.umeng.socialize.sso.i). */
package com.umeng.socialize.sso;

public class i extends UMSsoHandler {
}
