/*
 * Resolves named subdirectories of the app's external or internal cache directory; only File
 * objects are built, and no directory is created.
 */
package com.evredex.drugshop.app.file.storage;

import android.content.Context;
import android.os.Environment;

import com.evredex.drugshop.app.MyApplication;

import java.io.File;

/**
 * 应用的存储目录：外部存储（已挂载时）或内部缓存目录下的子目录
 */
public class StorageDirs {

	public static boolean hasExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static File getExternalDir(String name) {
		File dir = MyApplication.getAppContext().getExternalCacheDir();
		// null when the external cache directory is unavailable.
		return dir == null ? null : new File(dir, name);
	}

	public static File getInternalDir(String name) {
		Context context = MyApplication.getAppContext();
		return new File(context.getCacheDir(), name);
	}
}
