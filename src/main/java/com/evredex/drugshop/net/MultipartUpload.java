/*
 * Builds a signed multipart upload body in a temporary file. The constructor reserves the file,
 * and addParam and addFile collect fields and file parts. build, also reached through getFile,
 * first adds the key, version and format fields and an MD5 signature over the sorted field values.
 * It then writes all text parts, each file part with its bytes, and the closing boundary to the
 * file, and closes the stream.
 */
package com.evredex.drugshop.net;

import android.content.Context;

import com.evredex.drugshop.app.MyApplication;
import com.evredex.drugshop.app.file.FileUtils;
import com.evredex.drugshop.app.file.storage.StorageDirs;
import com.evredex.drugshop.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MultipartUpload extends MultipartBody {
	private static final String KEY_PARAM = "api_key";
	private static final String SIGN_PARAM = "api_sign";
	private static final String VERSION_PARAM = "ver";
	private static final String FORMAT_PARAM = "format";
	private static final String PAGE_PARAM = "page";
	private static final String OFFSET_PARAM = "offset";

	private static final String JSON_VALUE = "json";

	private final String tempDirName = "uploadtmp";
	private File outputFile;
	private FileOutputStream outputStream;

	/**
	 * The second constructor replaces this map with the caller's own map, so fields added later by
	 * addParam and signParams also appear in the caller's map.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private List<FilePart> fileParts = new ArrayList<FilePart>();
	private Context context;
	private String title;
	private String signature;

	private String cachedName = null;

	public MultipartUpload(Context context) {
		this.context = context;
		initOutput();
	}

	public MultipartUpload(Context context, Map<String, String> parameters) {
		this.context = context;
		params = parameters;
		initOutput();
	}

	/**
	 * 添加普通参数
	 */
	public void addParam(String name, String value) {
		// A null name or null value is ignored rather than stored.
		if (name != null && value != null)
			params.put(name, value);
	}

	/**
	 * 删除输出文件
	 */
	public void deleteOutput() {
		if (outputFile != null && outputFile.exists())
			outputFile.delete();
	}

	/**
	 * 添加一个文件
	 */
	public void addFile(String name, String value, String contentType, File file) {
		// The part is dropped silently unless name, value and file are non-null and the file
		// exists when it is added.
		if (name != null && value != null && file != null && file.exists()) {
			FilePart p = new FilePart();
			p.name = name;
			p.value = value;
			p.contentType = contentType;
			p.file = file;
			fileParts.add(p);
		}
	}

	/**
	 * 给参数签名
	 */
	private void signParams() {
		// The signature is the MD5 hex of the field values concatenated in key order, followed by
		// the secret; keys themselves are not included. For example, with a=1 and b=2, the key
		// order a, api_key, b, format, ver gives "1" + key + "2" + "json" + version + secret.
		params.put(KEY_PARAM, "YOUR_API_KEY");
		params.put(VERSION_PARAM, AppUtils.getVersionName(MyApplication.getAppContext()));
		params.put(FORMAT_PARAM, JSON_VALUE);

		// params always holds at least the three keys just added, so sortParams does not return
		// null here.
		Map<String, String> map = sortParams(params);
		StringBuilder sig = new StringBuilder("");
		for (Map.Entry<String, String> entry : map.entrySet())
			sig.append(entry.getValue());
		sig.append("YOUR_API_SECRET");
		String signed = AppUtils.md5Hex(sig.toString().getBytes());
		params.put(SIGN_PARAM, signed);
	}

	/**
	 * 按照参数的key进行字典排序
	 */
	private Map<String, String> sortParams(Map<String, String> m) {
		// Returns null for a null or empty map, otherwise a copy sorted by key.
		if (m == null || m.isEmpty())
			return null;

		Map<String, String> sorted = new TreeMap<String, String>(new ParamComparator());
		sorted.putAll(m);
		return sorted;
	}

	/**
	 * 组装包体数据包
	 */
	public File build() {
		byte buffer[] = new byte[1024];
		InputStream inputStream = null;

		// Signing comes first so that api_sign is written out with the other text parts.
		signParams();

		StringBuilder postBody = new StringBuilder("");
		// 文本参数
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Text parts follow the HashMap's iteration order, not the sorted order used for
			// signing.
			postBody.append(textPart(entry.getKey(), entry.getValue()));
		}

		if (outputStream != null) {
			try {
				outputStream.write(postBody.toString().getBytes());
				postBody.delete(0, postBody.length());

				// 文件
				for (FilePart part : fileParts) {
					postBody.append(filePart(part.name, part.value, part.contentType));
					// If filePart yields empty text, the whole part is skipped: no content and no
					// CRLF.
					if (!postBody.toString().isEmpty()) {
						outputStream.write(postBody.toString().getBytes());
						postBody.delete(0, postBody.length());

						if (part.file != null && part.file.exists()) {
							inputStream = new FileInputStream(part.file);
							int length = -1;
							while ((length = inputStream.read(buffer)) != -1)
								outputStream.write(buffer, 0, length);
							inputStream.close();
						}
						// CRLF ends the file content before the next boundary.
						outputStream.write("\r\n".getBytes());
					}
				}
				postBody.delete(0, postBody.length());
				postBody.append(closingBoundary());
				outputStream.write(postBody.toString().getBytes());
				outputStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The output stream is closed here whether or not writing succeeded.
				try {
					if (outputStream != null)
						outputStream.close();
					if (inputStream != null)
						inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Null when initOutput found no writable directory with enough free space.
		return outputFile;
	}

	@Override
	public File getFile() {
		// Each call runs build again, so signing and writing happen again on every call.
		return build();
	}

	/**
	 * 待上传的文件项
	 */
	class FilePart {
		String name;
		String value;
		String contentType;
		File file;
	}

	/**
	 * 初始化存储空间
	 */
	private void initOutput() {
		File dir;
		if (StorageDirs.hasExternalStorage())
			dir = StorageDirs.getExternalDir(tempDirName);
		else
			dir = StorageDirs.getInternalDir(tempDirName);

		if (dir != null && !dir.exists())
			dir.mkdir();

		// Requires more than 20,971,520 bytes (20 MiB) free; otherwise outputFile stays null and
		// build returns null.
		if (dir != null && dir.isDirectory() && dir.canWrite() && FileUtils.getAvailableBytes(dir) > 20 * 1024 * 1024) {
			// The temporary file is named after the boundary string.
			outputFile = new File(dir + "/" + getBoundary());
			if (outputFile.isFile() && outputFile.exists())
				outputFile.delete();
			else {
				try {
					outputFile.createNewFile();
					outputStream = new FileOutputStream(outputFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 参数比较器
	 */
	private class ParamComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			return compareKeys((String) arg0, (String) arg1);
		}

		public int compareKeys(String lhs, String rhs) {
			return lhs.compareTo(rhs);
		}
	}
}
