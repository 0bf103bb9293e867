/*
 * Sends HTTP POST and GET requests through HttpURLConnection and reports every outcome as a string
 * map with resultCode, plus resultStr or httpCode where available, rather than throwing. Both
 * request methods call isNetworkAvailable first and return -1 early when no network is active. On
 * a WAP connection, as AppUtils.isWapNetwork reports it, they send the request to a fixed proxy
 * address and pass the real host in X-Online-Host. readResponseText reads POST responses and
 * detects a gzip body from its first two bytes. Separate helpers deflate or inflate byte arrays,
 * decode %-escaped strings and read a stream as UTF-8 text.
 */
package com.evredex.drugshop.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

/**
 * 网络请求及数据处理工具
 */
public class AsyncJob {

	/**
	 * 检查网络是否有效
	 * 
	 * @param context
	 *            上下文
	 * @return 当前网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		Log.d("aslog----->", "start check network");
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is false when the service is missing or no network is active; otherwise it is
		// the active network's isAvailable flag.
		boolean netstate = cm == null ? false : cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo()
				.isAvailable() : false;
		Log.d("aslog----->", "end check network");
		return netstate;
	}

	/**
	 * POST查询
	 * 
	 * @param context
	 *            上下文
	 * @param urlStr
	 *            服务地址
	 * @param data
	 *            请求数据
	 * @param readTimeout
	 *            读取超时
	 * @param connectionTimeout
	 *            连接超时
	 * @return Map resultStr: 结果字符串或错误信息 resultCode:
	 *         如果请求成功，值为0，否则为错误码(-1/-2/-3) httpCode: 请求失败时的http状态码
	 */
	public static HashMap<String, String> postRequest(Context context, String urlStr, byte[] data, int readTimeout,
			int connectionTimeout) {
		HashMap<String, String> resultMap = new HashMap<String, String>();

		// This check runs before any connection opens, so this -1 result has a message but no
		// httpCode.
		if (!isNetworkAvailable(context)) {
			// 网络不可用
			resultMap.put("resultCode", "-1");
			resultMap.put("resultStr", "网络不可用");
			return resultMap;
		}

		HttpURLConnection httpConnection = null;
		try {
			if (AppUtils.isWapNetwork(context)) {
				String actualUrl = urlStr.replace("http://", "");
				String proxyUrl = "http://10.0.0.172" + actualUrl.substring(actualUrl.indexOf("/"));
				String httpHost = actualUrl.substring(0, actualUrl.indexOf("/"));
				// 初始化HttpURLConnection
				httpConnection = (HttpURLConnection) new URL(proxyUrl).openConnection();
				httpConnection.setRequestProperty("X-Online-Host", httpHost);
				httpConnection.setRequestProperty("SOAPAction", "");
				// Accepting gzip is safe because readResponseText checks the body's header and
				// unpacks it when needed.
				httpConnection.setRequestProperty("Accept-Encoding", "gzip");
			} else {
				// 初始化HttpURLConnection
				httpConnection = (HttpURLConnection) new URL(urlStr).openConnection();
				httpConnection.setRequestProperty("SOAPAction", "");
				httpConnection.setRequestProperty("Accept-Encoding", "gzip");
			}

			httpConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			httpConnection.setDoOutput(true);
			httpConnection.setDoInput(true);
			httpConnection.setRequestMethod("POST");

			// 设置连接超时
			httpConnection.setConnectTimeout(connectionTimeout);

			// 设置读取超时
			httpConnection.setReadTimeout(readTimeout);

			httpConnection.connect();

			// 提交数据
			BufferedOutputStream writer = new BufferedOutputStream(httpConnection.getOutputStream());
			writer.write(data);
			writer.flush();
			// The body must be fully written and the stream closed before getResponseCode, which
			// completes the request and waits for the status.
			writer.close();

			int responseCodeInt = httpConnection.getResponseCode();
			// Only status 200 counts as success. Any other status, including other 2xx codes,
			// gives -3 with the status in httpCode and no resultStr.
			if (responseCodeInt == 200) {
				// 请求成功
				String result = readResponseText(httpConnection.getInputStream());
				resultMap.put("resultStr", result);
				// readResponseText gives null when the body cannot be read or unzipped.
				resultMap.put("resultCode", result == null ? "-1" : "0");
			} else {
				// 请求失败
				resultMap.put("resultCode", "-3");
				resultMap.put("httpCode", responseCodeInt + ""); // http状态码
			}
		} catch (MalformedURLException e) {
			resultMap.put("resultCode", "-1");
			// URL格式错误
			e.printStackTrace();
		} catch (ProtocolException e) {
			resultMap.put("resultCode", "-1");
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			// 连接超时
			resultMap.put("resultCode", "-2");
			resultMap.put("resultStr", "网络超时" + e.toString());
		} catch (IOException e) {
			// 网络问题
			resultMap.put("resultCode", "-1");
			resultMap.put("resultStr", "网络IO" + e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			// 未知异常
			resultMap.put("resultCode", "-1");
			resultMap.put("resultStr", "未知异常" + e.toString());
		} finally {
			// disconnect runs on every path after openConnection, including failed ones, and any
			// error it throws is ignored.
			if (httpConnection != null) {
				try {
					httpConnection.disconnect();
				} catch (Exception e2) {
				}
			}
		}
		return resultMap;
	}
	
	
	
	/**
	 * get查询
	 * 
	 * @param context
	 *            上下文
	 * @param urlStr
	 *            服务地址
	 * @param connectionTimeout
	 *            连接超时（未使用）
	 * @return Map resultStr: 结果字符串或错误信息 resultCode:
	 *         如果请求成功，值为0，否则为错误码(-1/-2/-3) httpCode: 请求失败时的http状态码
	 */
	public static HashMap<String, String> getRequest(Context context, String urlStr,int connectionTimeout) {
		HashMap<String, String> resultMap = new HashMap<String, String>();
		String result = "";
		StringBuffer sb = new StringBuffer();
		HttpURLConnection httpConnection = null;
		// A timestamp to the second is added as a query parameter, so calls made in different
		// seconds use different URLs. It is added before the proxy rewrite, so the server receives
		// it on both paths.
		String urlBuilderStr = urlStr + "?time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		if (!isNetworkAvailable(context)) {
			// 网络不可用
			resultMap.put("resultCode", "-1");
			resultMap.put("resultStr", "网络不可用");
			return resultMap;
		}
		
		try {
			// This is the same proxy rewrite as in postRequest, but without SOAPAction or gzip
			// headers, so the body is read as plain UTF-8 text.
			if (AppUtils.isWapNetwork(context)) {
				String actualUrl = urlBuilderStr.replace("http://", "");
				String proxyUrl = "http://10.0.0.172" + actualUrl.substring(actualUrl.indexOf("/"));
				String httpHost = actualUrl.substring(0, actualUrl.indexOf("/"));
				// 初始化HttpURLConnection
				httpConnection = (HttpURLConnection) new URL(proxyUrl).openConnection();
				httpConnection.setRequestProperty("X-Online-Host", httpHost);
			} else {
				httpConnection = (HttpURLConnection) new URL(urlBuilderStr).openConnection();
			}
			httpConnection.setRequestMethod("GET");
			httpConnection.connect();
			int responseCode = 0;			
			responseCode =  httpConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = httpConnection.getInputStream();
				InputStreamReader isr = new InputStreamReader(in, "UTF-8");   
				BufferedReader br = new BufferedReader(isr);   
				String inputString = null; 
				// readLine strips line ends, so \r\n is appended after each line; a non-empty body
				// therefore always ends with \r\n.
				while ((inputString = br.readLine()) != null) {   
					sb.append(inputString);
					sb.append("\r\n");
				}   
				in.close();   
				result = sb.toString();
				resultMap.put("resultStr", result);
				resultMap.put("resultCode", "0");
			} else {
				// 请求失败
				resultMap.put("resultCode", "-3");
				resultMap.put("httpCode", responseCode + ""); // http状态码
			}
		} catch (MalformedURLException e) {
			resultMap.put("resultCode", "-1");
			// URL格式错误
			e.printStackTrace();
		} catch (ProtocolException e) {
			resultMap.put("resultCode", "-1");
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			// 连接超时
			resultMap.put("resultCode", "-2");
			resultMap.put("resultStr", "网络超时" + e.toString());
		} catch (IOException e) {
			// 网络问题
			resultMap.put("resultCode", "-1");
			resultMap.put("resultStr", "网络IO" + e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			// 未知异常
			resultMap.put("resultCode", "-1");
			resultMap.put("resultStr", "未知异常" + e.toString());
		} finally {
			if (httpConnection != null) {
				try {
					httpConnection.disconnect();
				} catch (Exception e2) {
				}
			}
		}
		return resultMap;
	}

	/**
	 * 数据压缩
	 * 
	 * @param data
	 *            待压缩数据
	 * @return 压缩后的数据，出错时返回原数据
	 */
	public byte[] compress(final byte[] data) {
		// output starts as the input, so an exception in the loop returns data unchanged.
		byte[] output = data;

		Deflater compresser = new Deflater();
		compresser.reset();
		compresser.setInput(data);
		compresser.finish();

		ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
		try {
			// 设置byte缓冲区大小，如果超过大小自动分配新的大空间
			byte[] buf = new byte[1024];
			// Each deflate call fills at most 1024 bytes of buf and returns the count, and the
			// loop drains until all output is produced. Example: 3000 compressed bytes come out in
			// passes of 1024, 1024 and 952.
			while (!compresser.finished()) {
				int i = compresser.deflate(buf);
				baos.write(buf, 0, i);
			}
			output = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// end releases the Deflater's native resources; the Deflater must not be used after this
		// call.
		compresser.end();
		return output;
	}

	/**
	 * 数据解压
	 * 
	 * @param data
	 *            待解压数据
	 * @return 解压后的数据，出错时返回原数据
	 */
	public byte[] decompress(final byte[] data) {
		byte[] output = data;

		Inflater decompresser = new Inflater();
		decompresser.reset();
		decompresser.setInput(data);

		// 使用ByteArrayOutputStream output stream
		ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
		try {
			// 设置byte缓冲区大小，如果超过大小自动分配新的大空间
			byte[] buf = new byte[1024];
			// Ends only when the compressed stream is complete. Input that stops early throws,
			// so the raw input is returned.
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				// A zero count while the inflater still needs input or a dictionary means no
				// further progress is possible, so without this check the loop would never end.
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					throw new java.util.zip.DataFormatException("incomplete compressed data");
				}
				baos.write(buf, 0, i);
			}
			output = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// end releases the Inflater's native resources, whether or not inflation succeeded.
		decompresser.end();
		return output;
	}

	/**
	 * url解码
	 * 
	 * @param url
	 *            待解码的url
	 * @return 解码后的url
	 */
	public static String urlDecode(String url) {
		// Copies plain runs of text and decodes two escape forms: %uXXXX becomes one char from
		// four hex digits, and %XX becomes one char from two. Example: a%41b gives aAb, since 0x41
		// is 65, which is 'A'.
		StringBuffer result = new StringBuffer();

		result.ensureCapacity(url.length());
		int i = 0;
		while (i < url.length()) {
			int pos = url.indexOf("%", i);
			// pos == i means an escape starts here. Otherwise the text up to the next % is copied,
			// or the rest of the string when pos is -1, and the next pass handles the escape.
			if (pos == i) {
				// A trailing %, or too few hex digits after one, makes charAt or substring throw;
				// the exception propagates to the caller.
				if (url.charAt(pos + 1) == 'u') {
					// unicode
					char ch = (char) Integer.parseInt(url.substring(pos + 2, pos + 6), 16);
					result.append(ch);
					i = pos + 6;
				} else {
					// ascii
					char ch = (char) Integer.parseInt(url.substring(pos + 1, pos + 3), 16);
					result.append(ch);
					i = pos + 3;
				}
			} else {
				if (pos == -1) {
					result.append(url.substring(i));
					i = url.length();
				} else {
					result.append(url.substring(i, pos));
					i = pos;
				}
			}
		}
		return result.toString();
	}

	/**
	 * 读取网络返回字符串
	 * 
	 * @param in
	 *            InputStream InputStream
	 * @return result text结果字符串
	 */
	public static String readStream(InputStream in) throws Exception {
		InputStreamReader isr = new InputStreamReader(in, "UTF-8");
		BufferedReader br = new BufferedReader(isr);
		String inputString = null;
		StringBuffer sb = new StringBuffer();
		// Line ends are dropped and not added back, so lines are joined with no separator: a\nb
		// becomes ab.
		while ((inputString = br.readLine()) != null) {
			sb.append(inputString);
		}
		br.close();
		return sb.toString();
	}

	/**
	 * Combines two bytes big-endian, masking the low byte to 0..255. Example: {0x1f, 0x8b} gives
	 * 0x1f00 | 0x8b = 0x1f8b.
	 */
	private static int toShort(byte[] b) {
		return (b[0] << 8) | (b[1] & 0xff);
	}

	/**
	 * 读取网络返回字符串
	 * 
	 * @param coming
	 *            InputStream InputStream
	 * @return result text结果字符串
	 */
	static public String readResponseText(InputStream coming) {
		String ret = null;
		try {
			BufferedInputStream bis = new BufferedInputStream(coming);
			// mark(2) lets the two header bytes be read and then given back by reset, so the
			// chosen reader still sees the whole stream.
			bis.mark(2);
			// 取前两个字节
			byte[] header = new byte[2];
			// On an empty stream read returns -1, so the plain path is taken and the result is an
			// empty string. A one-byte stream also takes the plain path.
			int bytesRead = bis.read(header);
			// reset输入流到开始位置
			bis.reset();
			// 判断是否是GZIP格式
			int headerData = AsyncJob.toShort(header);
			// GZIP 的前两个字节是 0x1f8b
			if (bytesRead != -1 && headerData == 0x1f8b) {
				Log.d("HttpTask", " use GZIPInputStream  ");

				// GZIPInputStream reads from the reset position, so it sees the magic bytes it
				// needs to validate the header.
				coming = new GZIPInputStream(bis);
			} else {
				Log.d("HttpTask", " not use GZIPInputStream");
				coming = bis;
			}
			// 下面就可以用返回数据的InputStream读取服务器返回内容了：
			InputStreamReader sr = new InputStreamReader(coming, "utf-8");
			char[] buffer = new char[100];
			int len;
			StringBuffer sb = new StringBuffer();
			// read returns -1 at end of stream, which stops the loop; text is gathered in chunks
			// of up to 100 chars.
			while ((len = sr.read(buffer)) > 0) {
				sb.append(buffer, 0, len);
			}
			ret = sb.toString();
			bis.close();
			sr.close();
		} catch (Exception e) {
		}
		// The empty catch swallows every failure, including a corrupt gzip body, so callers get
		// null rather than an exception.
		return ret;
	}
}
