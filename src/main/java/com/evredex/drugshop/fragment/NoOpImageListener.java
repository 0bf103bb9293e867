/*
 * Implements all four ImageLoadingListener callbacks with empty bodies, so an image load given
 * this listener triggers no extra work at any stage.
 */
package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NoOpImageListener implements ImageLoadingListener {
	final BasalMetabolismFragment fragment;

	/**
	 * Each instance is bound to the one fragment passed in.
	 */
	NoOpImageListener(BasalMetabolismFragment f) {
		fragment = f;
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

	}

}
