/*
 * getInstance returns the same shared object for any context, and the argument is never used.
 */
package com.evredex.drugshop.app.util.cache;

import android.content.Context;

import com.evredex.drugshop.app.util.cache.config.CacheConfig;

/**
 * 列表缓存的登记入口：配置与开关无人读取，不作保存
 */
public class CacheManager {
	private static final CacheManager instance = new CacheManager();

	public static CacheManager getInstance(Context context) {
		return instance;
	}

	public void addCache(String name, CacheConfig config) {
	}

	public void setCacheEnabled(String name, boolean value) {
	}
}
