/*
 * Base screen that starts the push agent on creation, closes on the first Back press and loads
 * remote images into views. displayImage builds one DisplayImageOptions per activity the first
 * time it is needed. It passes those options to ImageLoader together with a listener whose static
 * URI list is shared by every activity, so the extra 500 ms fade plays only the first time each
 * URI finishes loading in the process.
 */
package com.evredex.drugshop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.message.PushAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends Activity {
	
	/**
	 * Null until displayImage first runs initImageOptions, then reused for every load from this
	 * activity.
	 */
	private DisplayImageOptions imageOptions = null;
	private ImageLoadingListener imageLoadingListener = new FadeInImageListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		com.umeng.a.b_2.a(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		com.umeng.a.b_2.b(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back key-down closes the screen; auto-repeat events from a held key go to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void initImageOptions() {
		if (imageOptions == null) {
			// Caching on disk only, exact scaling and RGB_565 (2 bytes per pixel instead of 4)
			// keep memory use low; this 100 ms fade runs on every load.
			imageOptions = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.cacheInMemory(false)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(100))
			.build();
		}
	}
	
	/**
	 * imageOptions is built on the first call.
	 */
	public void displayImage(String uri, ImageView imageView) {
		initImageOptions();
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader != null) {
			imageLoader.displayImage(uri, imageView, imageOptions, imageLoadingListener);
		}
	}
	
	// Fades an image in only the first time its URI is shown
	private static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every listener instance shares it; it gains one entry per
		 * distinct URI and contains scans it linearly.
		 */
		static final List<String> shownUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				// The cast holds because this listener only reaches ImageLoader through
				// displayImage, which takes an ImageView.
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUris.contains(imageUri);

				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUris.add(imageUri);
				}
			}
		}
	}
}
