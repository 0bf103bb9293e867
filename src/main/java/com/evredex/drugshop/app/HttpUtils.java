package com.evredex.drugshop.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evredex.drugshop.util.AppUtils;
import com.evredex.drugshop.util.NetworkTypes.NetworkType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

public class HttpUtils {
	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Stays false unless the connectivity service exists, an active network exists, and that
		// network reports itself available.
		boolean returnResult = false;
		Log.d("aslog----->", "start check network");
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			if (cm.getActiveNetworkInfo() != null) {
				returnResult = cm.getActiveNetworkInfo().isAvailable();
			}
		}
		Log.d("aslog----->", "end check network");
		return returnResult;
	}

	/**
	 * 采用get方式传输文本
	 * 
	 * @param url
	 * @return
	 */
	public static HashMap<String, String> getText(Context applicationContext,
			String url, int readTimeOut) {
		// Holds the outcome codes described above; a caller should check "resultCode" before
		// reading "resultStr".
		HashMap<String, String> result = new HashMap<String, String>();
		StringBuffer sb = new StringBuffer();
		HttpURLConnection conn = null;
		// The url should carry no query of its own, because "?time=" is appended straight onto it;
		// both branches below then use this stamped form.
		String realUrl = url + "?time="
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// Returns "-1" with a message before any connection is opened, so conn stays null and the
		// finally block has nothing to disconnect.
		if (!isNetworkAvailable(applicationContext)) {
			result.put("resultCode", "-1");
			result.put("resultStr", "网络不可用");
			return result;
		}
		try {
			if (AppUtils.isWapNetwork(applicationContext)) {
				url = realUrl.replace("http://", "");
				String wapUrl = "http://10.0.0.172"
						+ url.substring(url.indexOf("/"));
				String hostStr = url.substring(0, url.indexOf("/"));
				conn = (HttpURLConnection) (new URL(wapUrl)).openConnection();
				conn.setRequestProperty("X-Online-Host", hostStr);
			} else {
				URL urlObj = new URL(realUrl);
				conn = (HttpURLConnection) (urlObj.openConnection());
			}
			conn.setRequestMethod("GET");
			conn.setReadTimeout(readTimeOut);
			conn.connect();
			java.io.InputStream inStream = null;
			Integer responsecode = 0;
			// Only 200 counts as success; redirects that are not followed and other statuses end
			// up as "-3" with the numeric code.
			responsecode = conn.getResponseCode();
			if (responsecode == 200) {
				inStream = conn.getInputStream();
				InputStreamReader isr = new InputStreamReader(inStream, "UTF-8");
				BufferedReader br = new BufferedReader(isr);
				String data = null;
				// Each line gets "\r\n" after it, so the text always ends with a line break;
				// readText, by contrast, drops all separators.
				while ((data = br.readLine()) != null) {
					sb.append(data).append("\r\n");
				}
				inStream.close();
				result.put("resultStr", sb.toString());
				result.put("resultCode", "0");
			} else {
				result.put("resultCode", "-3");
				result.put("httpCode", responsecode.toString() + "");
			}
		} catch (MalformedURLException e1) {
			result.put("resultCode", "-1");
			e1.printStackTrace();

		} catch (java.net.ProtocolException e2) {
			result.put("resultCode", "-1");
			e2.printStackTrace();

		} catch (java.net.SocketTimeoutException e3) {
			result.put("resultCode", "-2");
			result.put("resultStr", "网络超时" + e3.toString());
		} catch (java.io.IOException e4) {
			result.put("resultCode", "-1");
			result.put("resultStr", "网络IO" + e4.toString());
			e4.printStackTrace();
		} catch (Exception e5) {
			e5.printStackTrace();
			result.put("resultCode", "-1");
			result.put("resultStr", "未知异常" + e5.toString());
		} finally {
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception ex) {
				}
			}
		}
		return result;
	}

	/**
	 * 采用Post传输本文文件（采用Post压缩方式）
	 * 
	 * @param applicationContext
	 * @param url
	 * @param uploadFile
	 * @param end
	 * @param outTime
	 *            连接超时 毫秒
	 * @param readTime
	 *            服务器读取 毫秒
	 * @return
	 */
	public static HashMap<String, String> postFile(
			Context applicationContext, String url, File uploadFile,
			String end, int readTime, int outTime) {

		HashMap<String, String> result = new HashMap<String, String>();
		HttpURLConnection conn = null;

		// The connectivity test here goes through AppUtils.getNetworkKind rather than
		// isNetworkAvailable; only UNKNOWNET stops the request.
		if (AppUtils.getNetworkKind(applicationContext) == NetworkType.UNKNOWNET) {
			result.put("resultCode", "-1");
			result.put("resultStr", "网络不可用");
			return result;
		}
		try {
			if (AppUtils.isWapNetwork(applicationContext)) {
				url = url.replace("http://", "");
				String wapUrl = "http://10.0.0.172"
						+ url.substring(url.indexOf("/"));
				String hostStr = url.substring(0, url.indexOf("/"));
				conn = (HttpURLConnection) (new URL(wapUrl)).openConnection();
				conn.setRequestProperty("X-Online-Host", hostStr);
			} else {
				URL urlObj = new URL(url);
				conn = (HttpURLConnection) (urlObj.openConnection());
			}
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			// gzip is offered, and readResponseText detects a compressed body from its first two
			// bytes rather than from the response header.
			conn.setRequestProperty("Accept-Encoding", "gzip");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			// The body is exactly the file's bytes, so the boundary passed as end must match
			// whatever multipart framing the file already holds.
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + end);
			conn.setInstanceFollowRedirects(true);
			conn.setConnectTimeout(outTime);
			conn.setReadTimeout(readTime);
			conn.connect();
			BufferedOutputStream out = new BufferedOutputStream(
					conn.getOutputStream());
			// A missing file is not an error: nothing is written, the request goes out with an
			// empty body and the server's answer is reported as usual.
			if (uploadFile.exists()) {
				InputStream in = new FileInputStream(uploadFile);
				int l = 0;
				byte[] buf = new byte[1024];
				while ((l = in.read(buf)) != -1) {
					out.write(buf, 0, l);
				}
				in.close();
			}
			out.flush();
			out.close();
			java.io.InputStream inStream = null;
			Integer responsecode = 0;
			responsecode = conn.getResponseCode();
			if (responsecode == 200) {
				inStream = conn.getInputStream();
				String text = readResponseText(inStream);
				result.put("resultStr", text);
				// readResponseText returns null on any read failure, so a 200 response can still
				// yield "-1".
				result.put("resultCode", text != null ? "0" : "-1");
			} else {
				result.put("resultCode", "-3");
				result.put("httpCode", responsecode.toString() + "");
			}
		} catch (MalformedURLException e1) {
			result.put("resultCode", "-1");
			e1.printStackTrace();

		} catch (java.net.ProtocolException e2) {
			result.put("resultCode", "-1");
			e2.printStackTrace();

		} catch (java.net.SocketTimeoutException e3) {
			result.put("resultCode", "-2");
			result.put("resultStr", "网络超时" + e3.toString());
		} catch (java.io.IOException e4) {
			result.put("resultCode", "-1");
			result.put("resultStr", "网络IO" + e4.toString());
			e4.printStackTrace();
		} catch (Exception e5) {
			e5.printStackTrace();
			result.put("resultCode", "-1");
			result.put("resultStr", "未知异常" + e5.toString());
		} finally {
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception ex) {
				}
			}
		}
		return result;
	}

	/**
	 * 文件上传uploadFile并显示进度
	 * 
	 * @param applicationContext
	 * @param uploadUrl
	 * @param uploadFile
	 * @param end
	 * @param handler
	 * @param readTime
	 * @param outTime
	 * @return
	 */
	public static HashMap<String, String> postFileWithProgress(
			Context applicationContext, String uploadUrl, File uploadFile,
			String end, Handler handler, int readTime, int outTime) {
		// Works like postFile but sends a fixed-length body and posts percentages to handler
		// through Message.arg1.
		HashMap<String, String> result = new HashMap<String, String>();
		HttpURLConnection conn = null;
		InputStream in = null;
		long fileLength = 0;

		if (AppUtils.getNetworkKind(applicationContext) == NetworkType.UNKNOWNET) {
			result.put("resultCode", "-1");
			result.put("resultStr", "网络不可用");
			return result;
		}
		try {
			if (AppUtils.isWapNetwork(applicationContext)) {
				uploadUrl = uploadUrl.replace("http://", "");
				String wapUrl = "http://10.0.0.172"
						+ uploadUrl.substring(uploadUrl.indexOf("/"));
				String hostStr = uploadUrl.substring(0,
						uploadUrl.indexOf("/"));
				conn = (HttpURLConnection) (new URL(wapUrl)).openConnection();
				conn.setRequestProperty("X-Online-Host", hostStr);
			} else {
				URL urlObj = new URL(uploadUrl);
				conn = (HttpURLConnection) (urlObj.openConnection());
			}
			// in is opened only for an existing file; the upload loop checks exists() again before
			// reading it, so a file that vanishes in between is left unread.
			if (uploadFile.exists()) {
				in = new FileInputStream(uploadFile); // 要上传的文件流
				fileLength = in.available(); // 获取流的长度
			}
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			// The length comes from available() before any byte is sent and the connection then
			// expects exactly that many body bytes, so the file must not change between here and
			// the upload loop. A missing file leaves fileLength at 0, which declares an empty body.
			conn.setFixedLengthStreamingMode((int) fileLength);
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + end);
			conn.setInstanceFollowRedirects(true);
			conn.setConnectTimeout(outTime);
			conn.setReadTimeout(readTime);
			conn.connect();
			BufferedOutputStream out = new BufferedOutputStream(
					conn.getOutputStream());
			long total = 0; // 当前传输的字节总数
			int i = 0; // 每次读取的字节
			byte[] buf = new byte[1024];
			// Holds the last computed percentage after the loop; it reaches 100 only when every
			// byte counted by available() has been written.
			int progress = 0;
			if (uploadFile.exists()) {
				while ((i = in.read(buf)) != -1) {
					out.write(buf, 0, i); // 上传了
					total += i; // 累计总数
					// Percentage of bytes written so far, e.g. fileLength = 5000 and total = 1024 gives
					// 20. The loop only runs when the file exists, and an empty file ends it
					// before this line, so fileLength is never 0 here.
					progress = (int) (100L * total / fileLength);
					// 只报告中间进度，100%在服务器返回成功后报告
					if (progress > 0 && progress < 100) {
						// One message goes out per 1 KB chunk while the percentage is between 1
						// and 99, so consecutive messages may repeat the same value.
						Message msg = handler.obtainMessage();
						msg.arg1 = progress;
						handler.sendMessage(msg);
					}
				}
				in.close();
			}
			out.flush();
			out.close();
			java.io.InputStream inStream = null;
			Integer responsecode = 0;
			responsecode = conn.getResponseCode();
			if (responsecode == 200) {
				inStream = conn.getInputStream();
				String text = readResponseText(inStream);
				result.put("resultStr", text);
				result.put("resultCode", text != null ? "0" : "-1");
				// The 100% message is held back until the server answers 200 with readable text;
				// an empty file never gets past 0, so it never sends 100 at all.
				if (progress == 100 && text != null) {
					Message msg = handler.obtainMessage();
					msg.arg1 = progress;
					handler.sendMessage(msg);
				}
			} else {
				result.put("resultCode", "-3");
				result.put("httpCode", responsecode.toString() + "");
			}

		} catch (MalformedURLException e1) {
			result.put("resultCode", "-1");
			e1.printStackTrace();

		} catch (java.net.ProtocolException e2) {
			result.put("resultCode", "-1");
			e2.printStackTrace();

		} catch (java.net.SocketTimeoutException e3) {
			result.put("resultCode", "-2");
			result.put("resultStr", "网络超时" + e3.toString());
		} catch (java.io.IOException e4) {
			result.put("resultCode", "-1");
			result.put("resultStr", "网络IO" + e4.toString());
			e4.printStackTrace();
		} catch (Exception e5) {
			e5.printStackTrace();
			result.put("resultCode", "-1");
			result.put("resultStr", "未知异常" + e5.toString());
		} finally {
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception ex) {
				}
			}
		}
		return result;
	}

	/**
	 * 向服务器发送二进制数据把字节流提交到服务器
	 * 
	 * @param applicationContext
	 * @param url
	 * @param data
	 * @param readTime
	 * @param outTime
	 * @return
	 */
	public static HashMap<String, String> postBytes(
			Context applicationContext, String url, byte[] data, int readTime,
			int outTime) {
		HashMap<String, String> result = new HashMap<String, String>();
		// Unlike the other methods, every result here also carries "httpTime", including this
		// early return, where the local clock supplies it.
		if (AppUtils.getNetworkKind(applicationContext) == NetworkType.UNKNOWNET) {
			result.put("resultCode", "-1");
			result.put("resultStr", "网络不可用");
			result.put("httpTime", new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ssssss").format(new Date()));
			return result;
		}
		HttpURLConnection conn = null;
		try {
			if (AppUtils.isWapNetwork(applicationContext)) {
				url = url.replace("http://", "");
				String wapUrl = "http://10.0.0.172"
						+ url.substring(url.indexOf("/"));
				String hostStr = url.substring(0, url.indexOf("/"));
				conn = (HttpURLConnection) (new URL(wapUrl)).openConnection();
				conn.setRequestProperty("X-Online-Host", hostStr);
				conn.setRequestProperty("Accept-Encoding", "gzip");
			} else {
				URL urlObj = new URL(url);
				conn = (HttpURLConnection) (urlObj.openConnection());
				conn.setRequestProperty("Accept-Encoding", "gzip");
			}
			// Asks the server to close after one exchange; that differs from the keep-alive sent
			// by the file uploads.
			conn.setRequestProperty("Connection", "close");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			conn.setConnectTimeout(outTime);
			conn.setReadTimeout(readTime);
			conn.connect();
			// The whole array is written in one call; a null data array throws and is reported as
			// "-1" by the generic catch.
			OutputStream os = conn.getOutputStream();
			BufferedOutputStream out = new BufferedOutputStream(os);
			out.write(data);
			out.flush();
			out.close();

			Integer responsecode = 0;
			responsecode = conn.getResponseCode();
			if (responsecode == 200) {
				// gzip was requested above, so a gzip-encoded body is unwrapped before readText.
				InputStream respStream = conn.getInputStream();
				if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
					respStream = new GZIPInputStream(respStream);
				}
				// readText joins lines with no separators, so line breaks in the response are
				// lost.
				result.put("resultStr", readText(respStream));
				result.put("resultCode", "0");
			} else {
				result.put("resultCode", "-3");
				result.put("httpCode", responsecode.toString() + "");
			}

		} catch (MalformedURLException e1) {
			result.put("resultCode", "-1");
			e1.printStackTrace();

		} catch (java.net.ProtocolException e2) {
			result.put("resultCode", "-1");
			e2.printStackTrace();

		} catch (java.net.SocketTimeoutException e3) {
			result.put("resultCode", "-2");
			result.put("resultStr", "网络超时" + e3.toString());
		} catch (java.io.IOException e4) {
			result.put("resultCode", "-1");
			result.put("resultStr", "网络IO" + e4.toString());
			e4.printStackTrace();
		} catch (Exception e5) {
			e5.printStackTrace();
			result.put("resultCode", "-1");
			result.put("resultStr", "未知异常" + e5.toString());
		} finally {
			// "httpTime" comes from the response Date header through getDate(), which gives 0 when
			// the header is missing. Any exception in this block is swallowed, which can leave
			// "httpTime" out of the result.
			try {
				if (conn != null) {
					result.put(
							"httpTime",
							new SimpleDateFormat("yyyy-MM-dd HH:mm:ssssss")
									.format(conn.getDate()));
					conn.disconnect();
				} else {
					result.put("httpTime", new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ssssss").format(new Date()));
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	// ---------------------压缩，解压缩---------------------
	public byte[] deflate(byte[] data) {
		byte[] output = new byte[0];
		Deflater compresser = new Deflater();
		compresser.reset();
		compresser.setInput(data);
		compresser.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		try {
			byte[] buf = new byte[1024];
			while (!compresser.finished()) {
				int i = compresser.deflate(buf);
				bos.write(buf, 0, i);
			}
			output = bos.toByteArray();
		} catch (Exception e) {
			output = data;
			e.printStackTrace();
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// end() frees the Deflater's native memory; it runs after the finally block, on every path
		// that reaches it.
		compresser.end();
		return output;
	}

	/**
	 * Reverses deflate; on any failure, including a truncated stream, the caller gets the input
	 * bytes back unchanged instead of an error.
	 */
	public byte[] inflate(byte[] data) {
		byte[] output = new byte[0];
		Inflater decompresser = new Inflater();
		decompresser.reset();
		decompresser.setInput(data);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		try {
			byte[] buf = new byte[1024];
			// Ends only when the compressed stream is complete. Input that stops early throws,
			// so the raw input is returned.
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				// With zero output while more input or a dictionary is needed, no further progress
				// is possible; without this throw the loop would spin forever.
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					throw new java.util.zip.DataFormatException("incomplete compressed data");
				}
				bos.write(buf, 0, i);
			}
			output = bos.toByteArray();
		} catch (Exception e) {
			output = data;
			e.printStackTrace();
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		decompresser.end();
		return output;
	}

	// --------------------解码-------------------------------

	public static String decodeEscapes(String line) {
		StringBuffer buf = new StringBuffer();
		buf.ensureCapacity(line.length());

		int pos = 0, nextpos;
		while (pos < line.length()) {
			// Three cases follow: an escape starting right at pos, no further '%' at all, or a
			// literal run before the next '%'.
			nextpos = line.indexOf("%", pos);
			if (nextpos == pos) {
				if (line.charAt(nextpos + 1) == 'u') {
					buf.append((char) Integer.parseInt(
							line.substring(nextpos + 2, nextpos + 6), 16));
					pos = nextpos + 6;
				} else {
					buf.append((char) Integer.parseInt(
							line.substring(nextpos + 1, nextpos + 3), 16));
					pos = nextpos + 3;
				}

			} else if (nextpos == -1) {
				// With no '%' left, the rest is copied and pos jumps to the end to stop the loop.
				buf.append(line.substring(pos));
				pos = line.length();
			} else {
				// Copies the literal text up to the '%', so the next pass finds the escape at pos.
				buf.append(line.substring(pos, nextpos));
				pos = nextpos;
			}
		}
		return buf.toString();
	}

	// -------------------最普通字串读取方法-----------------------------------
	public static String readText(InputStream inputStream) throws Exception {// 公用的IO读取方法
		InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
		BufferedReader br = new BufferedReader(isr);
		StringBuffer sb = new StringBuffer();
		String data = null;
		while ((data = br.readLine()) != null) {
			sb.append(data);
		}
		br.close();
		return sb.toString();
	}

	/*
	 * 读取返回的数据
	 * 
	 * @param inputStream
	 * 
	 * @return responseString 返回的字符
	 */
	public static String readResponseText(InputStream inputStream) {
		// Stays null if anything in the try fails, since the catch swallows every exception;
		// callers treat null as failure.
		String responseString = null;
		try {
			BufferedInputStream bis;
			bis = new BufferedInputStream(inputStream);
			// The mark keeps the first two bytes so reset can rewind after the peek, leaving the
			// body intact for the reader.
			bis.mark(2);
			byte[] header = new byte[2];
			int bytesRead = bis.read(header);
			bis.reset();
			int headerData = readBigEndianShort(header);
			// 0x1f8b is the gzip magic number; an empty stream gives -1 and is read as plain text.
			if (bytesRead != -1 && headerData == 0x1f8b) {

				Log.d("HttpTask", " use GZIPInputStream  ");
				inputStream = new GZIPInputStream(bis);
			} else {
				Log.d("HttpTask", " not use GZIPInputStream");
				inputStream = bis;
			}
			InputStreamReader reader = new InputStreamReader(inputStream,
					"utf-8");
			char[] buffer = new char[100];
			int len = 0;
			StringBuffer sb = new StringBuffer();
			// Reads in 100-char chunks until read returns -1, end of stream, or 0.
			while ((len = reader.read(buffer)) > 0) {
				sb.append(buffer, 0, len);
			}
			responseString = sb.toString();
			bis.close();
			reader.close();
		} catch (Exception e) {
		}
		return responseString;
	}

	/**
	 * Joins two bytes high byte first, e.g. {0x1f, 0x8b} gives 0x1f00 | 0x8b = 0x1f8b. The first
	 * byte is sign-extended, so one of 0x80 or above gives a negative value that never matches the
	 * gzip check.
	 */
	private static int readBigEndianShort(byte[] data) {
		return (data[0] << 8) | (data[1] & 0xff);
	}
}
