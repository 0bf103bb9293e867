/*
 * Gives image loads a listener whose start, completion, failure and cancel callbacks all return at
 * once. It keeps a reference to the BaseMapAdapter it is built with.
 */
package com.evredex.drugshop.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

	/** Image loading listener that ignores all loading events. */
	class EmptyImageLoadingListener implements ImageLoadingListener {
		
		final BaseMapAdapter adapter;
		
		EmptyImageLoadingListener(BaseMapAdapter adapter) {
			this.adapter = adapter;
		}
		
		@Override
		public void onLoadingCancelled(String url, View v) {
		}

		@Override
		public void onLoadingStarted(String url, View v) {
		}

		@Override
		public void onLoadingFailed(String url, View v, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String url, View v, Bitmap bitmap) {
		}
	};
