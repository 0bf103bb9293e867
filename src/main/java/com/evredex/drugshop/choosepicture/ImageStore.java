package com.evredex.drugshop.choosepicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for the online question (at most 5). paths holds every picked file in order;
 * the first loadedCount of them are decoded into bitmaps, at the same index.
 */
public class ImageStore {

	public static List<String> paths = new ArrayList<String>();
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Kept equal to bitmaps.size(), and never above paths.size().
	 */
	public static int loadedCount = 0;

	/**
	 * Forgets every picked photo, once the question that carried them is sent.
	 */
	public static void clear() {
		paths.clear();
		bitmaps.clear();
		loadedCount = 0;
	}

	/**
	 * Decodes the file at a power-of-two sample size, so neither side is larger than 1000 px.
	 */
	public static Bitmap loadBitmap(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the size; the stream is used up, so it is reopened for the real decode.
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int sample = 1;
		// e.g. 4000x3000 gives sample 4 and a 1000x750 bitmap.
		while (options.outWidth / sample > 1000 || options.outHeight / sample > 1000) {
			sample *= 2;
		}
		in = new BufferedInputStream(new FileInputStream(path));
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// null when the file cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
