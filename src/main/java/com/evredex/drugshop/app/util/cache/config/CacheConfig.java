/*
 * Plain public fields set by callers, with no defaults beyond zero.
 */
package com.evredex.drugshop.app.util.cache.config;

/**
 * 一个列表缓存的配置
 */
public class CacheConfig {
	public int maxEntries;
	public int minEntries;
	public int maxAge;
	public int memoryCacheSize;
}
