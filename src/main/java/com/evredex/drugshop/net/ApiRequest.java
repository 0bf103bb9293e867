/*
 * Builds and sends one API call. fetchResult copies the RequestParams fields, adds page and offset
 * for paged calls, then adds the key, the app version and the format. It signs all of these,
 * URL-encodes them into a form body and posts it through the inherited helper. page is state kept
 * between calls: callers move it with setPage after a page loads, or set it back to 1 to refresh.
 */
package com.evredex.drugshop.net;

import android.content.Context;

import com.evredex.drugshop.app.AppSettings;
import com.evredex.drugshop.util.AppUtils;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口请求：把 RequestParams 作为表单 POST 到 <base>/index.php?service=<方法名>，
 * 带上与 MultipartUpload 相同的签名参数；分页时带 page 与 offset
 */
public class ApiRequest extends RequestTask {
	/**
	 * Sent as "offset", the number of rows requested per page.
	 */
	private static final int PAGE_SIZE = 20;

	private RequestParams params;
	private int page = 1;

	public ApiRequest(Context ctx, RequestParams params) {
		super(ctx, AppSettings.getApiUrl(params.getService()));
		this.params = params;
	}

	/** 当前（最近一次）请求的页码，从 1 开始 */
	public int getPage() {
		return page;
	}

	/** 下一次请求 lastLoadedPage 的下一页 */
	public void setPage(int lastLoadedPage) {
		// After page 3 has loaded, setPage(3) makes the next call ask for page 4.
		page = lastLoadedPage + 1;
	}

	public void resetPage() {
		page = 1;
	}

	public void reset() {
		page = 1;
	}

	@Override
	public Map<String, String> fetchResult() {
		// The copy keeps the added fields out of the RequestParams map. LinkedHashMap keeps
		// insertion order in the body.
		Map<String, String> fields = new LinkedHashMap<String, String>(params.getParams());
		if (params.isPaged()) {
			fields.put("page", String.valueOf(page));
			fields.put("offset", String.valueOf(PAGE_SIZE));
		}
		fields.put("api_key", "YOUR_API_KEY");
		fields.put("ver", AppUtils.getVersionName(context));
		fields.put("format", "json");
		StringBuilder body = new StringBuilder();
		try {
			// The signature covers every field added so far and goes in last, so it is not part of
			// its own input.
			fields.put("api_sign", sign(fields));
			for (Map.Entry<String, String> entry : fields.entrySet()) {
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			return helper.post(body.toString().getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is rethrown as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 签名：按 key 排序后的各值依次拼接，再加密钥，取 md5
	 */
	private static String sign(Map<String, String> fields) throws java.io.UnsupportedEncodingException {
		StringBuilder sig = new StringBuilder();
		// TreeMap orders the values by key, and they are joined with no separators. For example,
		// {b=2, a=1} gives "12" before the secret string is added.
		for (String value : new TreeMap<String, String>(fields).values())
			sig.append(value);
		sig.append("YOUR_API_SECRET");
		return AppUtils.md5Hex(sig.toString().getBytes("UTF-8"));
	}
}
