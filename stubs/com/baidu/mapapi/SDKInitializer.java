/*
 * Stand-in for the Baidu map SDK initializer (com.baidu.mapapi.SDKInitializer). The Baidu map,
 * location and search SDK is not served by any registry; the stand-ins under com.baidu.* do
 * the work HPDSPharmacyMapActivity needs on the device itself (no map tiles are drawn).
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/** The stand-ins load no native library and check no key, so there is nothing to set up. */
	public static void initialize(Context context) {
	}
}
