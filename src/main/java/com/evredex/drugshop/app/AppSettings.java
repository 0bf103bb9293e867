/*
 * Keeps the API host as static state that every request reads, and builds service URLs from it. It
 * also turns Chinese text into toneless pinyin.
 */
package com.evredex.drugshop.app;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 应用设置：接口地址，以及汉字转拼音
 */
public class AppSettings {
	/** 代码写定的接口主机 */
	private static final String DEFAULT_BASE_URL = "http://api.drugshop.example";
	private static String baseUrl = DEFAULT_BASE_URL;
	private static final AppSettings instance = new AppSettings();

	public static AppSettings getInstance() {
		return instance;
	}

	/**
	 * 设置接口地址（如 "http://127.0.0.1:8080"），整个应用的请求都发往它；null 恢复默认
	 */
	public static void setBaseUrl(String url) {
		baseUrl = url == null ? DEFAULT_BASE_URL : url.replaceAll("/+$", "");
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	/**
	 * 接口方法的地址：<base>/index.php?service=<method>
	 */
	public static String getApiUrl(String service) {
		return baseUrl + "/index.php?service=" + service;
	}

	/**
	 * 把代码里写定的接口地址（http 或 https）换到当前设置的接口地址上
	 */
	public static String resolveUrl(String url) {
		// While the default host is set, URLs come back unchanged; otherwise only a leading
		// default host, in either scheme, is swapped and the path after it is kept.
		if (url == null || baseUrl.equals(DEFAULT_BASE_URL))
			return url;
		return url.replaceFirst("^https?://api\\.drugshop\\.example", baseUrl);
	}

	/**
	 * 全拼（小写、无声调），非汉字原样保留
	 */
	public String toPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] array = PinyinHelper.toHanyuPinyinStringArray(c);
			// Non-Chinese characters get null and are kept as they are. A character with several
			// readings uses only the first, without its tone digit: 中 gives zhong1, stored as
			// zhong.
			if (array == null)
				sb.append(c);
			else
				sb.append(array[0].replaceAll("[0-9]", ""));
		}
		return sb.toString();
	}

	public String getPinyin(String text) {
		return toPinyin(text);
	}
}
