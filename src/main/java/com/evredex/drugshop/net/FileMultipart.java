/*
 * Builds a multipart request body in a temporary file rather than in memory. The constructor picks
 * a storage directory and opens the output file, and addParam and addFile collect text fields and
 * file parts in memory. getFile then writes every text part, every file part and the closing
 * boundary into that file and closes it. The part and boundary text comes from the MultipartBody
 * methods textPart, filePart, closingBoundary and getBoundary.
 */
package com.evredex.drugshop.net;

import android.content.Context;

import com.evredex.drugshop.app.MyApplication;
import com.evredex.drugshop.app.file.FileUtils;
import com.evredex.drugshop.app.file.storage.StorageDirs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FileMultipart extends MultipartBody {
	/**
	 * Text fields keyed by tag; a repeated tag replaces the earlier value, and HashMap order
	 * decides the order in which they are written.
	 */
	private HashMap<String, String> params;
	/**
	 * Each entry is a map with the keys "tag", "name", "type" and "file", read back by getFile
	 * with casts.
	 */
	private ArrayList<HashMap<String, Object>> fileParts;
	private FileOutputStream outputStream = null;
	private File outFile;

	public FileMultipart(Context ct) {
		params = new HashMap<String, String>();
		fileParts = new ArrayList<HashMap<String, Object>>();
		initOutput();
	}

	public void addParam(String tag, String value) {
		if (tag != null) {
			params.put(tag, value);
		}
	}

	/**
	 * Only a null tag is rejected; the file's existence is checked later, in getFile.
	 */
	public void addFile(String tag, String filename, String contentType, File file) {
		if (tag != null) {
			HashMap<String, Object> fp = new HashMap<String, Object>();
			fp.put("tag", tag);
			fp.put("name", filename);
			fp.put("type", contentType);
			fp.put("file", file);
			fileParts.add(fp);
		}
	}

	public void deleteOutput() {
		if (outFile != null && outFile.exists()) {
			outFile.delete();
		}
	}

	@Override
	public File getFile() {
		byte buffer[] = new byte[1024];

		if (outputStream != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String k = entry.getKey(), v = entry.getValue();
				try {
					// A failed write is only printed, and the loop moves on to the next field.
					outputStream.write(this.textPart(k, v).toString().getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			Iterator<HashMap<String, Object>> iterator = fileParts.iterator();
			try {
				while (iterator.hasNext()) {
					HashMap<String, Object> fp = iterator.next();
					String partHeader = this.filePart((String) fp.get("tag"), (String) fp.get("name"),
							(String) fp.get("type"));
					outputStream.write(partHeader.getBytes());

					File file = (File) fp.get("file");

					// A missing file still gets its part header and trailing CRLF, but no content.
					if (file.exists()) {
						InputStream inputStream = new FileInputStream(file);
						int length = -1;

						// Copies the file in 1024-byte chunks; length is the number of bytes
						// actually read, so a short last chunk is written without padding.
						while ((length = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, length);
						}
						inputStream.close();
					}
					// CRLF ends the file content so that the next boundary starts on its own line.
					outputStream.write("\r\n".getBytes());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				outputStream.write(this.closingBoundary().toString().getBytes());
				outputStream.flush();
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return outFile;
	}

	/**
	 * Uses external storage when it is available and internal storage otherwise, creating the
	 * "uploadtmp" directory if it is missing.
	 */
	private void initOutput() {
		MyApplication.getAppContext();
		File dir;

		if (StorageDirs.hasExternalStorage())
			dir = StorageDirs.getExternalDir("uploadtmp");
		else
			dir = StorageDirs.getInternalDir("uploadtmp");

		if (dir != null && !dir.exists()) {
			dir.mkdir();
		}

		if (dir != null && dir.isDirectory() && dir.canWrite()) {
			// Requires more than 20 * 1024 * 1024 = 20,971,520 bytes of free space. Otherwise
			// outFile stays null and getFile returns null.
			if (FileUtils.getAvailableBytes(dir) > 20 * 1024 * 1024) {
				// The temporary file is named after the boundary string.
				outFile = new File(dir + "/" + this.getBoundary());
				if (outFile.isFile() && outFile.exists()) {
					outFile.delete();
				} else {
					try {
						outFile.createNewFile();
						outputStream = new FileOutputStream(outFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	

}
