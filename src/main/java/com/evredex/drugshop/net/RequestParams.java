/*
 * Collects what one API call needs: the service name, a tag, the form fields in the order they
 * were added, and switches for caching and paging. ApiRequest reads it to build the body, and
 * FileCache uses it to name its file.
 */
package com.evredex.drugshop.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次接口请求的参数：接口方法名、标记、表单参数，以及缓存、分页开关
 */
public class RequestParams {
	private String service;
	private String tag;
	/**
	 * Putting an existing key again replaces its value but keeps its place in the order.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();
	private boolean cacheEnabled = false;
	private boolean paged = false;
	/** 缓存有效期（秒） */
	private int timeout = 0;

	public RequestParams(String service, String tag) {
		this.service = service;
		this.tag = tag;
	}

	/**
	 * 添加参数，值为 null 时跳过
	 */
	public void putParam(String key, String value) {
		// Null keys and null values are dropped, so callers can pass optional fields without
		// checking them.
		if (key == null || value == null)
			return;
		params.put(key, value);
	}

	public Map<String, String> getParams() {
		// Returns the live map, not a copy.
		return params;
	}

	public String getService() {
		return service;
	}

	public String getTag() {
		return tag;
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public void setPaged(boolean paged) {
		this.paged = paged;
	}

	public boolean isPaged() {
		return paged;
	}

	public void setTimeout(int seconds) {
		timeout = seconds;
	}

	public int getTimeout() {
		return timeout;
	}
}
