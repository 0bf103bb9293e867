/*
 * Supplies an image loader callback for AskDetailFragment whose four callbacks all do nothing.
 * Loads therefore proceed with no extra handling on start, completion, failure or cancellation.
 */
package com.evredex.drugshop.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class EmptyImageLoadingListener2 implements ImageLoadingListener {
	final AskDetailFragment fragment ;
	EmptyImageLoadingListener2(AskDetailFragment askDetailFragment) {
		fragment = askDetailFragment;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

}
