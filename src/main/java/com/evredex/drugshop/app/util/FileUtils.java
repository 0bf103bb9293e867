/*
 * Reports device limits in megabytes: free space beside the cache directory and the per-app memory
 * class.
 */
package com.evredex.drugshop.app.util;

import android.app.ActivityManager;
import android.content.Context;

public class FileUtils {

	/**
	 * 缓存目录所在分区的可用空间（MB）
	 */
	public static int getFreeSpace(Context context) {
		// The division truncates, so 1.9 MB reads as 1.
		return (int) (context.getCacheDir().getUsableSpace() / (1024 * 1024));
	}

	/**
	 * 应用可用的内存（MB）
	 */
	public static int getMemoryClass(Context context) {
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
	}
}
