/*
 * Wires a FormRequest in as the delegate of a CallbackRequest in both constructors, and putCache
 * adds a named value to that form, doing nothing if no form exists.
 */
package com.evredex.drugshop.net;

import android.content.Context;

abstract public class CachedTask extends CallbackRequest {
	private FormRequest form = null;

	public CachedTask(Context ctx, String url) {
		super(ctx, url);
		form = new FormRequest(ctx);
		delegate = form;
	}

	public CachedTask(Context ctx, String url, String cacheKey) {
		super(ctx, url, cacheKey);
		form = new FormRequest(ctx);
		delegate = form;
	}

	public void putCache(String name, Object value) {
		if (form != null) {
			form.addParam(name, value);
		}
	}
}
