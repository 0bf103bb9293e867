package com.evredex.drugshop.choosepicture;

import android.graphics.Bitmap;

import com.evredex.drugshop.app.file.storage.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps a JPEG copy of each decoded photo in a temporary folder until the question is submitted.
 */
public class PictureSaver {

	private static final String dirName = "picturetmp";

	private static File getDir() {
		// The folder is chosen on every call, so clear() looks where storage points now, not where
		// saving went.
		if (StorageDirs.hasExternalStorage()) {
			return StorageDirs.getExternalDir(dirName);
		}
		return StorageDirs.getInternalDir(dirName);
	}

	public static void saveBitmap(Bitmap bitmap, String name) {
		File dir = getDir();
		dir.mkdirs();
		try {
			// A name already saved is overwritten.
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the folder with every copy in it.
	 */
	public static void clear() {
		File dir = getDir();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		// Succeeds only once the folder is empty, hence the files are deleted first; subfolders
		// are not.
		dir.delete();
	}
}
