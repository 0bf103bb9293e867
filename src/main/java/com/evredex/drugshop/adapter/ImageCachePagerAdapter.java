/*
 * Base for fragment pagers that own a named image cache. The constructor asks the subclass for its
 * loading, empty and failure drawables and its cache name, sizes the cache from free space, and
 * registers it with the ImageCacheManager from getInstance. Because this runs inside the
 * constructor, subclass overrides run before the subclass's own fields are set.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evredex.drugshop.app.util.FileUtils;
import com.evredex.drugshop.app.util.cache.ImageCache.CacheOptions;
import com.evredex.drugshop.app.util.cache.ImageCacheManager;

public abstract class ImageCachePagerAdapter extends FragmentStatePagerAdapter {
	protected Context context = null;
	protected ImageCacheManager cacheManager;
	
	protected ImageCachePagerAdapter( FragmentManager fm, Context context ) {
		super(fm);
		this.context = context;
		initCache();
	}
	
	private void initCache() {
		CacheOptions options = new CacheOptions();
		options.loadingRes = getLoadingRes();
		options.emptyRes   = getEmptyRes();
		options.failRes    = getFailRes();
		
		/* 设置缓存大小（取值的 1/10，单位由 MB 换算为字节） */
		int megabyteSize = FileUtils.getFreeSpace( context );
	    // The long cast keeps the multiplication from overflowing int: 2048 MB gives 2048 ×
	    // 1048576 / 10 = 214748364 bytes, and from 20480 MB up the result is capped at
	    // Integer.MAX_VALUE.
	    options.maxSize  = (int) Math.min( ((long) megabyteSize * 1024 * 1024) / 10, Integer.MAX_VALUE );

	    cacheManager = ImageCacheManager.getInstance( context );
	    cacheManager.init( getCacheName(), options );
	}
	
	public void setCacheEnabled( boolean enabled ) {
		if( cacheManager != null ) {
			cacheManager.setEnabled( getCacheName(), enabled );
		}
	}
	
	protected abstract int getLoadingRes();
	
	protected abstract int getEmptyRes();
	
	protected abstract int getFailRes();
	
	/** 缓存名称 */
	protected abstract String getCacheName();
}
