package com.evredex.drugshop.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Utility for downloading content.
 * 
 */
public class HttpDownloader {

	/**
	 * Both download methods copy the body in chunks of at most this many bytes.
	 */
	private static final int BUFFER_SIZE = 1024;

	/**
	 * Connection and socket timeouts.
	 */
	private static final int CONNECT_TIMEOUT_MS = 1000 * 10;
	private static final int SOCKET_TIMEOUT_MS = 1000 * 40;

	/**
	 * Listener interface for notifying progress.
	 */
	public interface ProgressListener {

		/**
		 * Indicate the percentage of current progress.
		 * 
		 * @param progress Int value of percentage.
		 */
		public void onProgress(int progress);

		/**
		 * Trigger when download task finish complete.
		 */
		public void onFinish();
		
		
		/**
		 * Trigger when download task finish exception.
		 */
		public void onError();
	}

	/**
	 * Download file from target URL.
	 * 
	 * @param url Target URL.
	 * @param target Target file.
	 * @param resume Perform resume operation.
	 * @param listener ProgressListener implementation for monitoring progress.
	 * @return Download file size.
	 */
	public static long download(String url, File target, boolean resume,
			ProgressListener listener) throws Exception {

		// Stays -1 unless resuming from an existing file, and a Range header is sent only when it
		// is above zero.
		int resumeProgress = -1;
		FileInputStream existing = null;

		if (!resume && target.exists()
				&& target.isFile()) {
			target.delete();
		}

		if (resume && target.exists()
				&& target.exists()) {

			try {
				try {
					existing = new FileInputStream(target);
					// The number of bytes the stream reports as available is used as the offset to
					// resume from.
					resumeProgress = existing.available();
				} catch (IOException e) {
					throw e;
				}
			} finally {
				if (existing != null) {
					existing.close();
				}
			}
		}

		long totalBytes = -1;
		HttpGet get = new HttpGet(url);
		// Example: with 2048 bytes already on disk the header is "bytes=2048-", asking the server
		// for the rest only.
		if (resumeProgress > 0) {
			get.addHeader("RANGE", "bytes=" + resumeProgress + "-");
		}
		HttpParams httpParms = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParms,CONNECT_TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(httpParms,SOCKET_TIMEOUT_MS);
		HttpClient client = new DefaultHttpClient(httpParms);
		HttpResponse response = client.execute(get);
		FileOutputStream fos = null;
		InputStream is = null;

		try {
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK
					|| (resumeProgress > 0 && statusCode == HttpStatus.SC_PARTIAL_CONTENT)) {

				is = response.getEntity().getContent();
				long fileTotalLength = response.getEntity().getContentLength();
				Header contentEncoding =  response.getFirstHeader("Content-Encoding");
				if(contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")){
					is =new GZIPInputStream(is);
				}
				// With a partial content response the new bytes are appended after the existing
				// file content; otherwise the file is overwritten.
				fos = new FileOutputStream(target, statusCode == HttpStatus.SC_PARTIAL_CONTENT);

				byte[] buf = new byte[BUFFER_SIZE];
				while (true) {
					int num = is.read(buf);
					if (num <= 0) {
						break;
					}
					fos.write(buf, 0, num);
					fos.flush();
					totalBytes += num;
					if (listener != null) {
						// Example: 512000 bytes received of a 1024000-byte Content-Length gives
						// 50.
						int percent = (int) (totalBytes * 100 / fileTotalLength);
						listener.onProgress(percent);
					}
				}

				// A 200 response with an empty body leaves the count at -1, so it is raised to 0
				// and treated as a success.
				if (totalBytes < 0) {
					totalBytes = 0;
				}
			}
		} finally {
			if (fos != null) {
				fos.close();
			}
			if (is != null) {
				is.close();
			}
		}

		// Only a status other than 200 (or 206 when resuming) keeps the count at -1, and that
		// path throws instead of calling onFinish.
		if (totalBytes >= 0) {
			if (listener != null) {
				listener.onFinish();
			}
		} else {
			throw new Exception("Download file fail: " + url);
		}

		return totalBytes;
	}

	/**
	 * Download file from target URL.
	 * 
	 * @param url Target URL.
	 * @param target Target file.
	 * @return Download file size.
	 */
	public static long download(String url,final File target,ProgressListener listener) throws Exception {
		// Always starts from an empty file; this overload never resumes.
		if (target.exists() && target.isFile()) {
			target.delete();
		}
		long totalBytes = -1;
		HttpGet get = new HttpGet(url);
		get.addHeader("Accept-Encoding", "gzip");
		get.addHeader("Connection", "close");
		HttpParams httpParms = new BasicHttpParams();  //跟服务器连接定义
		HttpConnectionParams.setConnectionTimeout(httpParms,CONNECT_TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(httpParms,SOCKET_TIMEOUT_MS);
		HttpClient client = new DefaultHttpClient(httpParms);
		HttpResponse response = client.execute(get);

		FileOutputStream fos = null;
		InputStream is = null;
		try {
			// Unlike the resuming overload, an empty 200 body is not raised to 0 here, so it
			// reaches the error branch and throws.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				is = response.getEntity().getContent();
				is = wrapGzipIfNeeded(is);

				fos = new FileOutputStream(target);
				byte[] buf = new byte[1024];
				while (true) {
					int num = is.read(buf);
					if (num <= 0) {
						break;
					}
					fos.write(buf, 0, num);
					fos.flush();
					totalBytes += num;

				}
			}
		} finally {
			if (fos != null) {
				fos.close();
			}
			if (is != null) {
				is.close();
			}
		}
		// onError runs before the exception is thrown, so the listener hears about the failure
		// even when the caller catches it.
		if (totalBytes >= 0) {
			if (listener != null) {
				listener.onFinish();
			}
		} else {
			if (listener != null) {
				listener.onError();
			}
			throw new Exception("Download file fail: " + url);
		}
		return totalBytes;
	}

	/**
	 * 得到真实的输入流，主要判断了是否为GZIP输入流
	 */
	private static InputStream wrapGzipIfNeeded(final InputStream is) {
		// Stays null if anything in the probe throws; the caller then reads from null.
		InputStream gis = null;
		try {
			BufferedInputStream bis = new BufferedInputStream(is);
			// The two peeked bytes are reset back into the stream, so the gzip decoder or the
			// caller still sees the full header.
			bis.mark(2);
			byte[] buf = new byte[2];
			int read = bis.read(buf);
			bis.reset();
			// The two bytes are read big-endian. Example: 0x1f then 0x8b gives 0x1f00 | 0x8b =
			// 8075.
			int head = readShortBigEndian(buf);

			// 8075 == 0x1f8b, the GZIP magic bytes read big-endian
			if (read != -1 && head == 8075) {
				Log.d("HttpTask", " use GZIPInputStream  ");
				gis = new GZIPInputStream(bis);
			} else {
				Log.d("HttpTask", " not use GZIPInputStream");
				gis = bis;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return gis;
	}

	private static int readShortBigEndian(byte[] b) {
		// The first byte is sign-extended by the shift; the second is masked so it stays in the
		// range 0 to 255.
		return ((b[0] << 8) | (b[1] & 0xff));
	}

}
