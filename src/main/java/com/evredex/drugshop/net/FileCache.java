package com.evredex.drugshop.net;

import android.content.Context;

import com.evredex.drugshop.util.AppUtils;

import java.util.Date;

/**
 * 应答文本缓存（cacheDir 下的文件），带有效期（秒）
 */
public class FileCache extends com.evredex.drugshop.app.FileCache {
	private int expireSeconds = 60;

	public FileCache(Context context, String name, int expireSeconds) {
		super(context, name);
		// 0 或负数保持默认的 60 秒
		if (expireSeconds > 0)
			this.expireSeconds = expireSeconds;
	}

	/** 缓存内容，文件不存在或为空时为 null */
	public String readCache() {
		String text = readText();
		return text == null || text.length() == 0 ? null : text;
	}

	public void writeCache(String text) {
		writeText(text);
	}

	public boolean isExpired() {
		return AppUtils.secondsSince(getModified()) > expireSeconds;
	}

	public Date getModifiedDate() {
		return getModified();
	}
}
