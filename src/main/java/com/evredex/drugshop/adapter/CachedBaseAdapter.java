/*
 * Registers a named cache with the shared CacheManager when a subclass adapter is built. The cache
 * is sized from the subclass's entry limits and maximum age, and from a tenth of the app's memory
 * class.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.evredex.drugshop.app.util.FileUtils;
import com.evredex.drugshop.app.util.cache.CacheManager;
import com.evredex.drugshop.app.util.cache.config.CacheConfig;

/**
 * 带缓存的BaseAdapter
 */
public abstract class CachedBaseAdapter extends BaseAdapter {

	protected Context context = null;
	protected CacheManager cacheManager;

	/**
	 * Runs from the constructor, before any subclass field initializers. Overrides of the four
	 * abstract getters that read subclass fields therefore still see default values.
	 */
	private void initCache() {
		CacheConfig config = new CacheConfig();
		config.maxEntries = getMaxEntries();
		config.minEntries = getMinEntries();
		config.maxAge = getMaxAge();
		// Integer math: a memory class of 64 gives 1024*1024*64/10 = 6710886.
		config.memoryCacheSize = 1024 * 1024 * FileUtils.getMemoryClass(context) / 10;
		
		cacheManager = CacheManager.getInstance(context);
		cacheManager.addCache(getCacheName(), config);
	}

	/**
	 * Does nothing when no cache manager is set.
	 */
	public void setCacheEnabled(boolean value) {
		if (cacheManager != null) {
			cacheManager.setCacheEnabled(getCacheName(), value);
		}
	}

	/**
	 * context is assigned first because initCache reads it.
	 */
	protected CachedBaseAdapter(Context context) {
		this.context = context;
		initCache();
	}

	//
	// Abstract methods following
	//

	protected abstract int getMaxEntries();

	protected abstract int getMinEntries();

	protected abstract int getMaxAge();

	protected abstract String getCacheName();
}
