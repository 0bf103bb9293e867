/*
 * Keeps a single string in a file under the app's cache directory, named by the constructor's
 * argument, and reads it back or reports when it last changed. Each method rebuilds the full path
 * from the current cache directory before touching the file. writeText replaces the whole content,
 * readText returns an empty string when no file exists, and getModified falls back to a fixed
 * early date.
 */
package com.evredex.drugshop.app;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

public class FileCache {

	private String filePath;
	/**
	 * Replaced by the constructor's argument.
	 */
	private String fileName = getClass().getName() + ".cach";
	private Context context;

	public FileCache(Context ctx, String file) {
		context = ctx;
		fileName = file;
	}

	public void writeText(String data) {
		filePath = context.getCacheDir().getAbsolutePath() + "/" + fileName;
		File filepath = new File(filePath);
		FileOutputStream stream = null;

		try {
			if (!filepath.exists()) {
				filepath.createNewFile();
			} else {
				// Empties an existing file before the new content is written.
				FileWriter fw = new FileWriter(filepath);
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write("");
				bw.close();
			}
			stream = new FileOutputStream(filepath);
			// getBytes uses the platform default charset, which on Android is UTF-8 and matches
			// the decoding in readText.
			stream.write(data.getBytes());
			stream.close();
			// Cleared so the finally block does not close the stream a second time.
			stream = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
					stream = null;
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}

	}

	// file not exist, return the distant past.
	public Date getModified() {
		Date result = null;
		try {
			// Parsed in the default time zone, so this is 1970-01-01 midnight local time, not
			// necessarily epoch millisecond 0.
			result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1970-01-01 00:00:00");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		filePath = context.getCacheDir().getAbsolutePath() + "/" + fileName;
		File filepath = new File(filePath);
		if (filepath.exists()) {
			result = new Date(filepath.lastModified());
		}
		return result;
	}

	public String readText() {

		String result = "";
		filePath = context.getCacheDir().getAbsolutePath() + "/" + fileName;

		FileInputStream in = null;
		try {
			File filepath = new File(filePath);
			if (!filepath.exists()) {
				return result;
			}
			in = new FileInputStream(filepath);
			// The buffer is sized from available(), the bytes the stream reports readable at once,
			// and filled by one read.
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
