/* Stand-in for Umeng social's request type enum (RequestType, obfuscated name com.umeng.socialize.bean.f). */
package com.umeng.socialize.bean;

public enum f {
	SOCIAL
}
