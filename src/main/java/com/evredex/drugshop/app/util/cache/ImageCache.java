/*
 * Only a holder for image cache options; it has no cache logic.
 */
package com.evredex.drugshop.app.util.cache;

public class ImageCache {

	/**
	 * 图片缓存的选项：加载中、空、失败时的图片资源，以及缓存大小（字节）
	 */
	public static class CacheOptions {
		public int loadingRes;
		public int emptyRes;
		public int failRes;
		public int maxSize;
	}
}
