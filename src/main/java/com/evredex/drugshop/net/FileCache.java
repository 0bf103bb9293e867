/*
 * Caches response text in a named file through the base class's readText, writeText and
 * getModified. An optional expiry, measured from the file's modification time, treats old text as
 * missing.
 */
package com.evredex.drugshop.net;

import android.content.Context;

import com.evredex.drugshop.util.AppUtils;

import java.util.Date;

/**
 * 应答文本缓存（cacheDir 下的文件），带有效期（毫秒）
 */
public class FileCache extends com.evredex.drugshop.app.FileCache {
	/** 0 或负数：不过期 */
	private int expireMillis;

	public FileCache(Context context, String name, int expireMillis) {
		super(context, name);
		this.expireMillis = expireMillis;
	}

	/** 文件以整个请求（接口方法名与参数）命名，不同用户、不同条目各有一份 */
	public FileCache(Context context, RequestParams request, int expireMillis) {
		// Same service and same parameters give the same MD5 file name, so repeated requests share
		// one file.
		this(context, AppUtils.md5Hex((request.getService() + request.getParams()).getBytes()), expireMillis);
	}

	/** 缓存内容，文件不存在、为空或已过期时为 null */
	public String readCache() {
		String text = readText();
		// An empty file counts as a miss, just like a missing or expired one.
		return text == null || text.length() == 0 || isExpired() ? null : text;
	}

	public void writeCache(String text) {
		writeText(text);
	}

	public boolean isExpired() {
		// With expireMillis 60000, a file modified 90 s ago is expired. A value of 0 or less never
		// expires.
		return expireMillis > 0 && System.currentTimeMillis() - getModified().getTime() > expireMillis;
	}

	public Date getModifiedDate() {
		return getModified();
	}
}
