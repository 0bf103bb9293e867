package com.evredex.drugshop.app.util.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字登记的图片缓存选项及其开关
 */
public class ImageCacheManager {
	private static ImageCacheManager instance = null;
	private Map<String, ImageCache.CacheOptions> options = new HashMap<String, ImageCache.CacheOptions>();
	private Map<String, Boolean> enabled = new HashMap<String, Boolean>();

	public static synchronized ImageCacheManager getInstance(Context context) {
		if (instance == null)
			instance = new ImageCacheManager();
		return instance;
	}

	public void init(String name, ImageCache.CacheOptions cacheOptions) {
		options.put(name, cacheOptions);
	}

	public void setEnabled(String name, boolean value) {
		enabled.put(name, value);
	}
}
