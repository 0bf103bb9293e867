/*
 * Static, stateless helpers used across the app: the installed version, the kind of active
 * network, MD5 hex digests, dp-to-pixel rounding, relative-time text, phone and email checks, and
 * bitmap decoding and JPEG saving. The version and network methods read system services through
 * the given Context.
 */
package com.evredex.drugshop.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.evredex.drugshop.app.file.storage.StorageDirs;
import com.evredex.drugshop.util.NetworkTypes.NetworkType;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用通用工具：版本、网络、摘要、尺寸、校验、图片
 */
public class AppUtils {

	/**
	 * Looks up this app's own package with no flags. A failed lookup throws, which getVersionName
	 * turns into "" and getVersionCode turns into "0".
	 */
	private static PackageInfo packageInfo(Context context) throws Exception {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	public static String getVersionName(Context context) {
		try {
			return packageInfo(context).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getVersionCode(Context context) {
		try {
			return String.valueOf(packageInfo(context).versionCode);
		} catch (Exception e) {
			return "0";
		}
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 当前网络：无连接为 UNKNOWNET，WIFI，其余为 GPRS
	 */
	public static NetworkType getNetworkKind(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No manager, no active network, or a network that is not connected all give UNKNOWNET.
		// Among connected networks only TYPE_WIFI maps to WIFI, and every other type maps to GPRS.
		if (info == null || !info.isConnected())
			return NetworkType.UNKNOWNET;
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.GPRS;
	}

	/**
	 * 当前连接是否为移动网络的 WAP 接入点（cmwap、3gwap、uniwap）
	 */
	public static boolean isWapNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null)
			return false;
		// A case-insensitive substring test, so any mobile extra info containing "wap" counts.
		return info.getExtraInfo().toLowerCase().contains("wap");
	}

	public static long secondsSince(Date date) {
		// Integer division truncates, so 1999 ms gives 1 second; a future date gives a negative
		// count.
		return (System.currentTimeMillis() - date.getTime()) / 1000;
	}

	public static String md5Hex(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 密码等的摘要：各值依次拼接后的 md5
	 */
	public static String hashObjects(Object... values) {
		StringBuilder sb = new StringBuilder();
		// String.valueOf turns null into "null", and the values are joined without a separator
		// before UTF-8 encoding, so the order of the arguments changes the digest.
		for (Object v : values)
			sb.append(String.valueOf(v));
		try {
			return md5Hex(sb.toString().getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 的时间距今多久：刚刚、N分钟前、N小时前、N天前，更早则为日期
	 */
	public static String formatRelativeTime(String time) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException e) {
			return time;
		}
		// Unparseable text has already been returned as it was. Counts truncate, so 7199 seconds
		// is "1小时前" and 7200 is "2小时前". Anything under 60 seconds, a future time included, is
		// "刚刚", and from 30 days (2,592,000 seconds) on only the date is shown.
		long seconds = secondsSince(date);
		if (seconds < 60)
			return "刚刚";
		if (seconds < 3600)
			return seconds / 60 + "分钟前";
		if (seconds < 86400)
			return seconds / 3600 + "小时前";
		if (seconds < 86400 * 30)
			return seconds / 86400 + "天前";
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 上传用的临时目录（外部存储优先），不存在则创建
	 */
	public static String getUploadTempPath() {
		File dir = StorageDirs.hasExternalStorage() ? StorageDirs.getExternalDir("uploadtmp")
				: StorageDirs.getInternalDir("uploadtmp");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** 11 位手机号 */
	public static boolean isMobileNumber(String number) {
		// A 1, then a digit from 3 to 9, then nine more digits: exactly 11 digits.
		return number != null && number.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isValidPhoneNumber(String number) {
		return isMobileNumber(number);
	}

	public static boolean isValidEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	public static Bitmap decodeBitmapFile(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * 按不小于 width×height 的最大 2 的幂缩小后解码
	 */
	public static Bitmap decodeFileScaled(File file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		// The first pass reads only the image size. The sample doubles while one more halving
		// would keep both sides at or above the target: a 1000×800 file for 200×200 stops at 4
		// (250×200). A non-positive target keeps the sample at 1.
		int sample = 1;
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	public static Bitmap decodeFilePathScaled(String path, int width, int height) {
		return decodeFileScaled(new File(path), width, height);
	}

	public static Bitmap decodeRawResource(Context context, int resId) {
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId));
	}

	public static boolean saveBitmapAsJpeg(Bitmap bitmap, File file) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Saves at quality 90 and overwrites any existing file; any exception gives false.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
}
