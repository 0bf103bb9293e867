/*
 * Stand-in for Umeng social's service factory (com.umeng.socialize.controller.UMServiceFactory;
 * the app's obfuscated alias controller.a_2 is the same type and its callers now use this name).
 * One service per descriptor, as in the real SDK.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.f;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static UMSocialService getUMSocialService(String descriptor) {
		return getUMSocialService(descriptor, f.SOCIAL);
	}

	public static synchronized UMSocialService getUMSocialService(String descriptor, f type) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}
}
