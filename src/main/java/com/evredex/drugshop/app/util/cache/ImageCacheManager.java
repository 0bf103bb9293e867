/*
 * One shared instance is returned whatever context is passed, and init and setEnabled have empty
 * bodies.
 */
package com.evredex.drugshop.app.util.cache;

import android.content.Context;

/**
 * 图片缓存的登记入口：选项与开关无人读取，不作保存
 */
public class ImageCacheManager {
	private static final ImageCacheManager instance = new ImageCacheManager();

	public static ImageCacheManager getInstance(Context context) {
		return instance;
	}

	public void init(String name, ImageCache.CacheOptions cacheOptions) {
	}

	public void setEnabled(String name, boolean value) {
	}
}
