package com.evredex.drugshop.app.util.cache;

import android.content.Context;

import com.evredex.drugshop.app.util.cache.config.CacheConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字登记的列表缓存配置及其开关
 */
public class CacheManager {
	private static CacheManager instance = null;
	private Map<String, CacheConfig> configs = new HashMap<String, CacheConfig>();
	private Map<String, Boolean> enabled = new HashMap<String, Boolean>();

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null)
			instance = new CacheManager();
		return instance;
	}

	public void addCache(String name, CacheConfig config) {
		configs.put(name, config);
	}

	public void setCacheEnabled(String name, boolean value) {
		enabled.put(name, value);
	}
}
