package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Every callback is empty. Use it where a listener is required but no reaction to load events is
 * wanted.
 */
class NoOpImageListener implements com.b.a.b.f.a_2 {
	final BasalMetabolismFragment fragment;

	NoOpImageListener(BasalMetabolismFragment f) {
		fragment = f;
	}

	@Override
	public void a(String arg0, View arg1, Bitmap arg2) {

	}

	@Override
	public void b(String arg0, View arg1) {

	}

	@Override
	public void a(String arg0, View arg1) {

	}

	@Override
	public void a(String arg0, View arg1, com.b.a.b.a.b arg2) {

	}

}
